/*
 * Carries one record of device, app and session details as a nano protocol buffer message, with
 * nineteen string fields and two int fields numbered 1 to 21. The constructor and reset() put
 * every field at its empty value. parseFrom() fills fields from encoded bytes tag by tag, and
 * writeTo() and computeSerializedSize() walk the same fields under the same tests so the computed
 * size matches the bytes written. mergeFrom() only forwards to parseFrom(), and WrapperMessage
 * nests an instance as its field 5.
 */
package com.calnevio.battery.model;

import com.google.protobuf.nano.WireFormatNano;

/**
 * As a final MessageNano subclass it is driven by the runtime's static helpers, which call
 * getSerializedSize() and writeTo() to encode and mergeFrom() to decode.
 */
public final class DataMessage extends com.google.protobuf.nano.MessageNano {
    /**
     * Field numbers in writeTo() follow declaration order, from deviceId as 1 through sessionId as
     * 21. Adding or renumbering a field means changing parseFrom(), writeTo() and
     * computeSerializedSize() together.
     */
    public String deviceId;
    public String model;
    public String brand;
    public String osVersion;
    /**
     * sdkVersion and platform are the only ints here; they are read with input.readInt32() and written
     * only when nonzero.
     */
    public int sdkVersion;
    public String appVersion;
    public int platform;
    public String imei;
    public String mac;
    public String serial;
    public String country;
    public String language;
    public String timezone;
    public String carrier;
    public String networkType;
    public String screenSize;
    public String ip;
    public String locale;
    public String channel;
    public String packageName;
    public String sessionId;

    /**
     * Calling reset() here is what makes every string start as "" rather than null; without it,
     * the first equals call in writeTo() would throw.
     */
    public DataMessage() {
        reset();
    }

    /**
     * Returns this so the call can be chained. It sets every field back to the values that writeTo()
     * skips when writing.
     */
    public DataMessage reset() {
        deviceId = "";
        model = "";
        brand = "";
        osVersion = "";
        sdkVersion = 0;
        appVersion = "";
        platform = 0;
        imei = "";
        mac = "";
        serial = "";
        country = "";
        language = "";
        timezone = "";
        carrier = "";
        networkType = "";
        screenSize = "";
        ip = "";
        locale = "";
        channel = "";
        packageName = "";
        sessionId = "";
        // -1 marks the cached size as not yet computed, so getSerializedSize() runs
        // computeSerializedSize() again instead of reusing a size from before the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * Reads tags until input.readTag() yields 0 or parseUnknownField rejects an unknown tag, then returns this. A tag
     * seen twice overwrites the earlier value. Each case value is the field number used in writeTo()
     * times 8, plus 2 for string fields and 0 for int fields. For example, 170 = 21 * 8 + 2 for
     * sessionId, and 40 = 5 * 8 for sdkVersion.
     */
    public DataMessage parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // The loop ends only through the two return statements, either when readTag() reports end
        // of input with 0 or when an unknown tag is refused.
        while (true) {
            int tag = input.readTag();
            // Case order has no effect, because Java picks the case by value; default, although
            // written second, runs only for tags not listed below.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // An unrecognised field is skipped and its bytes are stored nowhere, so
                    // writing this message back out drops it.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    // break leaves only the switch; the while loop then reads the next tag.
                    break;
                }
                // Tag 10 is field 1 with wire type 2 (1 * 8 + 2), the length-delimited form that
                // writeString() produces for deviceId.
                case 10: {
                    this.deviceId = input.readString();
                    break;
                }
                case 18: {
                    this.model = input.readString();
                    break;
                }
                case 26: {
                    this.brand = input.readString();
                    break;
                }
                case 34: {
                    this.osVersion = input.readString();
                    break;
                }
                case 40: {
                    // readInt32() reads a varint and keeps its low 32 bits, so any value written
                    // by writeInt32(), negative ones included, reads back unchanged.
                    this.sdkVersion = input.readInt32();
                    break;
                }
                case 50: {
                    this.appVersion = input.readString();
                    break;
                }
                case 56: {
                    this.platform = input.readInt32();
                    break;
                }
                case 66: {
                    this.imei = input.readString();
                    break;
                }
                case 74: {
                    this.mac = input.readString();
                    break;
                }
                case 82: {
                    this.serial = input.readString();
                    break;
                }
                case 90: {
                    this.country = input.readString();
                    break;
                }
                case 98: {
                    this.language = input.readString();
                    break;
                }
                case 106: {
                    this.timezone = input.readString();
                    break;
                }
                case 114: {
                    this.carrier = input.readString();
                    break;
                }
                case 122: {
                    this.networkType = input.readString();
                    break;
                }
                case 130: {
                    this.screenSize = input.readString();
                    break;
                }
                case 138: {
                    this.ip = input.readString();
                    break;
                }
                case 146: {
                    this.locale = input.readString();
                    break;
                }
                case 154: {
                    this.channel = input.readString();
                    break;
                }
                case 162: {
                    this.packageName = input.readString();
                    break;
                }
                case 170: {
                    this.sessionId = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Fields holding "" or 0 are not written, so a reader cannot tell them apart from absent
     * fields. A string field set to null throws NullPointerException at its equals call. Fields
     * are written in ascending field-number order, and super.writeTo(output) runs last.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // writeString() emits the tag, a varint length and the UTF-8 bytes, which is exactly what
        // case 10 in parseFrom() reads back.
        if (!this.deviceId.equals("")) {
            output.writeString(1, this.deviceId);
        }
        if (!this.model.equals("")) {
            output.writeString(2, this.model);
        }
        if (!this.brand.equals("")) {
            output.writeString(3, this.brand);
        }
        if (!this.osVersion.equals("")) {
            output.writeString(4, this.osVersion);
        }
        // A negative sdkVersion is nonzero and is written, and negative int32 values are
        // sign-extended to ten varint bytes. So computeInt32Size(5, -1) is 1 + 10 = 11, while
        // computeInt32Size(5, 23) is 1 + 1 = 2.
        if (this.sdkVersion != 0) {
            output.writeInt32(5, this.sdkVersion);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(6, this.appVersion);
        }
        if (this.platform != 0) {
            output.writeInt32(7, this.platform);
        }
        if (!this.imei.equals("")) {
            output.writeString(8, this.imei);
        }
        if (!this.mac.equals("")) {
            output.writeString(9, this.mac);
        }
        if (!this.serial.equals("")) {
            output.writeString(10, this.serial);
        }
        if (!this.country.equals("")) {
            output.writeString(11, this.country);
        }
        if (!this.language.equals("")) {
            output.writeString(12, this.language);
        }
        if (!this.timezone.equals("")) {
            output.writeString(13, this.timezone);
        }
        if (!this.carrier.equals("")) {
            output.writeString(14, this.carrier);
        }
        if (!this.networkType.equals("")) {
            output.writeString(15, this.networkType);
        }
        if (!this.screenSize.equals("")) {
            output.writeString(16, this.screenSize);
        }
        if (!this.ip.equals("")) {
            output.writeString(17, this.ip);
        }
        if (!this.locale.equals("")) {
            output.writeString(18, this.locale);
        }
        if (!this.channel.equals("")) {
            output.writeString(19, this.channel);
        }
        if (!this.packageName.equals("")) {
            output.writeString(20, this.packageName);
        }
        // Field 21 gives tag 170, which is above 127 and so takes two varint bytes, while fields 1
        // to 15 take one. For example, "ab" costs 2 + 1 + 2 = 5 bytes here but 4 bytes as
        // deviceId.
        if (!this.sessionId.equals("")) {
            output.writeString(21, this.sessionId);
        }
        super.writeTo(output);
    }

    /**
     * Must test exactly the same conditions as writeTo(), field for field, so that the total counts only
     * the fields writeTo() actually writes.
     */
    @Override
    protected int computeSerializedSize() {
        // Starts from super.computeSerializedSize() so whatever the base class counts is included.
        int size = super.computeSerializedSize();
        // computeStringSize() counts the tag, the length varint and the UTF-8 byte count, so
        // non-ASCII text costs more than its character count: "é" as field 1 is 1 + 1 + 2 = 4
        // bytes.
        if (!this.deviceId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
        }
        if (!this.model.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.model);
        }
        if (!this.brand.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.brand);
        }
        if (!this.osVersion.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.osVersion);
        }
        // Uses computeInt32Size() rather than the string variant because writeTo() writes field 5
        // with writeInt32(); the two calls must stay paired.
        if (this.sdkVersion != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, this.sdkVersion);
        }
        if (!this.appVersion.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.appVersion);
        }
        if (this.platform != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(7, this.platform);
        }
        if (!this.imei.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(8, this.imei);
        }
        if (!this.mac.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(9, this.mac);
        }
        if (!this.serial.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(10, this.serial);
        }
        if (!this.country.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(11, this.country);
        }
        if (!this.language.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(12, this.language);
        }
        if (!this.timezone.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(13, this.timezone);
        }
        if (!this.carrier.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(14, this.carrier);
        }
        if (!this.networkType.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(15, this.networkType);
        }
        if (!this.screenSize.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(16, this.screenSize);
        }
        if (!this.ip.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(17, this.ip);
        }
        if (!this.locale.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(18, this.locale);
        }
        if (!this.channel.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(19, this.channel);
        }
        if (!this.packageName.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(20, this.packageName);
        }
        if (!this.sessionId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(21, this.sessionId);
        }
        // If this total disagrees with what writeTo() emits, the buffer the runtime sizes from it
        // is either too small or left partly unfilled.
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // Forwards without calling reset(), so values already held survive unless the input
        // carries the same field; run reset() first to parse into a reused instance from a clean
        // state.
        return this.parseFrom(input);
    }
}
