package com.calnevio.battery.model;

import com.google.b.a.h;

public final class ItemMessage extends com.google.b.a.f {
    /**
     * volatile, so a thread that sees a non-null value also sees the fully created array.
     */
    private static volatile com.calnevio.battery.model.ItemMessage[] emptyArray;
    public int type;
    public int level;
    public int status;
    public String message;
    public int code;

    /**
     * Double-checked: the second null test inside the lock stops two first callers from each
     * creating an array. The result is one shared zero-length array, which holds nothing that a
     * caller could change.
     */
    public static com.calnevio.battery.model.ItemMessage[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (com.google.b.a.d.c) {
                if (emptyArray == null) {
                    emptyArray = new com.calnevio.battery.model.ItemMessage[0];
                }
            }
        }
        return emptyArray;
    }

    public ItemMessage() {
        reset();
    }

    public ItemMessage reset() {
        type = 0;
        level = 0;
        status = 0;
        message = "";
        code = 0;
        v = -1;
        return this;
    }

    /**
     * Tags 8, 16, 24 and 40 are the int fields 1, 2, 3 and 5 (field * 8), and 34 = 4 * 8 + 2 is
     * the string message.
     */
    public ItemMessage parseFrom(com.google.b.a.a_2 input) {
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
                case 8: {
                    this.type = input.c();
                    break;
                }
                case 16: {
                    this.level = input.c();
                    break;
                }
                case 24: {
                    this.status = input.c();
                    break;
                }
                case 34: {
                    this.message = input.d();
                    break;
                }
                case 40: {
                    this.code = input.c();
                    break;
                }
            }
        }
    }

    /**
     * Zero ints and an empty message are not written; a null message throws NullPointerException
     * at its equals call.
     */
    @Override
    public void a(com.google.b.a.b output) throws com.google.b.a.c {
        if (this.type != 0) {
            output.a(1, this.type);
        }
        if (this.level != 0) {
            output.a(2, this.level);
        }
        if (this.status != 0) {
            output.a(3, this.status);
        }
        if (!this.message.equals("")) {
            output.a(4, this.message);
        }
        if (this.code != 0) {
            output.a(5, this.code);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.type != 0) {
            size += com.google.b.a.b.b(1, this.type);
        }
        if (this.level != 0) {
            size += com.google.b.a.b.b(2, this.level);
        }
        if (this.status != 0) {
            size += com.google.b.a.b.b(3, this.status);
        }
        if (!this.message.equals("")) {
            size += com.google.b.a.b.b(4, this.message);
        }
        if (this.code != 0) {
            size += com.google.b.a.b.b(5, this.code);
        }
        return size;
    }

    @Override
    public com.google.b.a.f b(com.google.b.a.a_2 input) {
        return this.parseFrom(input);
    }
}
