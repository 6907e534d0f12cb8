/*
 * Encodes one status entry as a nano protocol buffer message with int fields type 1, level 2,
 * status 3 and code 5, and the string message as field 4. reset() sets the empty values that
 * writeTo() skips, parseFrom() reads tags back into fields, and computeSerializedSize() mirrors
 * writeTo() test for test. MessageList holds these as its repeated field and takes its empty
 * default from getEmptyArray().
 */
package com.calnevio.battery.model;

import com.google.protobuf.nano.WireFormatNano;

public final class ItemMessage extends com.google.protobuf.nano.MessageNano {
    /**
     * One zero-length array shared by every caller and built on first use; because it has no
     * slots, nothing can change it through any reference.
     */
    private static volatile com.calnevio.battery.model.ItemMessage[] emptyArray;
    public int type;
    public int level;
    public int status;
    public String message;
    public int code;

    public static com.calnevio.battery.model.ItemMessage[] getEmptyArray() {
        if (emptyArray == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an array, and volatile makes the finished array visible to readers that
            // skip the lock.
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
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
        cachedSize = -1;
        return this;
    }

    /**
     * Each tag is the field number * 8 plus the wire type: 8, 16, 24 and 40 are varints for fields
     * 1, 2, 3 and 5, and 34 = 4 * 8 + 2 is the length-delimited message. A repeated tag overwrites
     * the earlier value.
     */
    public ItemMessage parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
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
                case 8: {
                    this.type = input.readInt32();
                    break;
                }
                case 16: {
                    this.level = input.readInt32();
                    break;
                }
                case 24: {
                    this.status = input.readInt32();
                    break;
                }
                case 34: {
                    this.message = input.readString();
                    break;
                }
                case 40: {
                    this.code = input.readInt32();
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A zero int or an empty message is left out and reads back as its reset() value; a null
        // message throws NullPointerException at the equals call.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.level != 0) {
            output.writeInt32(2, this.level);
        }
        if (this.status != 0) {
            output.writeInt32(3, this.status);
        }
        if (!this.message.equals("")) {
            output.writeString(4, this.message);
        }
        if (this.code != 0) {
            output.writeInt32(5, this.code);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Example: type 3 with message "ok" gives computeInt32Size(1, 3) = 2 plus
        // computeStringSize(4, "ok") = 1 + 1 + 2 = 4, so 6 bytes on top of the base size.
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.level != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        if (this.status != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        if (!this.message.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.message);
        }
        if (this.code != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, this.code);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // Runs without reset(), so fields missing from the input keep their earlier values.
        return this.parseFrom(input);
    }
}
