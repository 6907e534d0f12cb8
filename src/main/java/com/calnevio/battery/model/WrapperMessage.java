/*
 * Envelopes a request as a nano protocol buffer message: four strings (requestId, token, action
 * and payload) as fields 1 to 4, plus an optional nested DataMessage as field 5. parseFrom() fills
 * the fields, writeTo() emits the non-empty strings and a non-null info, and
 * computeSerializedSize() applies the same tests so its total matches.
 */
package com.calnevio.battery.model;

import com.google.protobuf.nano.WireFormatNano;

public final class WrapperMessage extends com.google.protobuf.nano.MessageNano {
    public String requestId;
    public String token;
    public String action;
    public String payload;
    /**
     * parseFrom() reads into whatever DataMessage is already here, so an instance assigned by a
     * caller is filled in place rather than replaced.
     */
    public DataMessage info;

    public WrapperMessage() {
        reset();
    }

    public WrapperMessage reset() {
        requestId = "";
        token = "";
        action = "";
        payload = "";
        // info starts null, so writeTo() omits field 5 until info is set or parsed.
        info = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2; 42 = 5 * 8 + 2 is the nested
     * info.
     */
    public WrapperMessage parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while(true) {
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
                case 10: {
                    this.requestId = input.readString();
                    break;
                }
                case 18: {
                    this.token = input.readString();
                    break;
                }
                case 26: {
                    this.action = input.readString();
                    break;
                }
                case 34: {
                    this.payload = input.readString();
                    break;
                }
                case 42: {
                    // A new object is made only when info is absent. A later field-5 record is
                    // read into the same object through its mergeFrom(), so the fields combine and
                    // a field seen again takes the newer value.
                    if(this.info == null) {
                        this.info = new DataMessage();
                    }
                    input.readMessage(this.info);
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.requestId.equals("")) {
            output.writeString(1, this.requestId);
        }
        if (!this.token.equals("")) {
            output.writeString(2, this.token);
        }
        if (!this.action.equals("")) {
            output.writeString(3, this.action);
        }
        if (!this.payload.equals("")) {
            output.writeString(4, this.payload);
        }
        // An info left at its reset() values still costs two bytes, tag 42 and a zero length,
        // because none of its own fields get written.
        if(this.info != null) {
            output.writeMessage(5, this.info);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.requestId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.requestId);
        }
        if (!this.token.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.token);
        }
        if (!this.action.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.action);
        }
        if (!this.payload.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }
        // Must stay paired with the info check in writeTo(); computeMessageSize() counts the tag,
        // the length varint and info's serialized size.
        if(this.info != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(5, this.info);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // Runs without reset(), so earlier strings and an existing info carry over and merge with
        // what the input holds.
        return this.parseFrom(input);
    }
}
