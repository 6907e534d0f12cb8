/*
 * Wraps a repeated list of ItemMessage entries as field 1 of a nano protocol buffer message.
 * reset() points items at the shared empty array, and parseFrom() appends each run of tag-10
 * records into a fresh, longer array. writeTo() and computeSerializedSize() emit and count every
 * non-null element under the same checks.
 */
package com.calnevio.battery.model;

import com.google.protobuf.nano.WireFormatNano;

public final class MessageList extends com.google.protobuf.nano.MessageNano {
    /**
     * After reset() this is the zero-length array from getEmptyArray(); parsing replaces it and
     * never writes into it, and a caller may still set it to null, which writeTo() treats as
     * empty.
     */
    public ItemMessage[] items;

    public MessageList() {
        reset();
    }

    public MessageList reset() {
        items = ItemMessage.getEmptyArray();
        cachedSize = -1;
        return this;
    }

    public MessageList parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // New elements are appended after any already held. For example, 2 held plus an
                // arrayLength of 3 gives length 5, with indices 2 and 3 filled inside the loop and
                // 4 after it. input.readTag() is called between elements but not after the last, because
                // the outer loop makes that call itself.
                case 10: {
                    // Counts the run of consecutive tag-10 records starting with the current one,
                    // so arrayLength is at least 1 and the slot filled after the loop always
                    // exists.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                            10);
                    int i = this.items == null ? 0 : this.items.length;
                    ItemMessage[] newArray = new ItemMessage[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ItemMessage();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ItemMessage();
                    input.readMessage(newArray[i]);
                    // items is replaced only after every element has been read, so an IOException
                    // partway through leaves the earlier array in place.
                    this.items = newArray;
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ItemMessage element = this.items[i];
                // Null elements are skipped, so [a, null, b] writes two records and reads back as
                // an array of length 2.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ItemMessage element = this.items[i];
                if (element != null) {
                    // computeMessageSize() counts the tag, the length varint and the element's own
                    // size; the checks must match writeTo() so the total agrees.
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // Because parsing appends, feeding the same bytes twice to one instance doubles the list
        // unless reset() runs in between.
        return this.parseFrom(input);
    }
}
