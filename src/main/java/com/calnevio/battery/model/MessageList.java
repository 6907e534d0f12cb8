package com.calnevio.battery.model;

import com.google.b.a.h;

public final class MessageList extends com.google.b.a.f {
    public ItemMessage[] items;

    public MessageList() {
        reset();
    }

    public MessageList reset() {
        // Uses the shared zero-length array, so a fresh list writes no field 1.
        items = ItemMessage.getEmptyArray();
        v = -1;
        return this;
    }

    public MessageList parseFrom(com.google.b.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!h.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                // New elements are appended after any already held. For example, 2 held plus an
                // arrayLength of 3 gives length 5, with indices 2 and 3 filled inside the loop and
                // 4 after it. input.a() is called between elements but not after the last, because
                // the outer loop makes that call itself.
                case 10: {
                    int arrayLength = h.b(input,
                            10);
                    int i = this.items == null ? 0 : this.items.length;
                    ItemMessage[] newArray = new ItemMessage[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ItemMessage();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new ItemMessage();
                    input.a(newArray[i]);
                    this.items = newArray;
                    break;
                }
            }
        }
    }

    @Override
    public void a(com.google.b.a.b output) throws com.google.b.a.c {
        // Null entries are skipped, so fewer elements than items.length may be written.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ItemMessage element = this.items[i];
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ItemMessage element = this.items[i];
                if (element != null) {
                    size += com.google.b.a.b.b(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public com.google.b.a.f b(com.google.b.a.a_2 input) {
        return this.parseFrom(input);
    }
}
