package com.calnevio.battery.model;

import com.google.b.a.h;

public final class DataMessage extends com.google.b.a.f {
    public String deviceId;
    public String model;
    public String brand;
    public String osVersion;
    /**
     * sdkVersion and platform are the only ints here; they are read with input.c() and written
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
     * Construction goes through reset(), so every string field starts as "" rather than null.
     */
    public DataMessage() {
        reset();
    }

    /**
     * Returns this so the call can be chained. It sets every field back to the values that a()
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
        v = -1;
        return this;
    }

    /**
     * Reads tags until input.a() yields 0 or h.a rejects an unknown tag, then returns this. A tag
     * seen twice overwrites the earlier value. Each case value is the field number used in a()
     * times 8, plus 2 for string fields and 0 for int fields. For example, 170 = 21 * 8 + 2 for
     * sessionId, and 40 = 5 * 8 for sdkVersion.
     */
    public DataMessage parseFrom(com.google.b.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Java matches cases by value, so placing default before the numbered cases does
                // not change which branch runs.
                default: {
                    if (!h.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.deviceId = input.d();
                    break;
                }
                case 18: {
                    this.model = input.d();
                    break;
                }
                case 26: {
                    this.brand = input.d();
                    break;
                }
                case 34: {
                    this.osVersion = input.d();
                    break;
                }
                case 40: {
                    this.sdkVersion = input.c();
                    break;
                }
                case 50: {
                    this.appVersion = input.d();
                    break;
                }
                case 56: {
                    this.platform = input.c();
                    break;
                }
                case 66: {
                    this.imei = input.d();
                    break;
                }
                case 74: {
                    this.mac = input.d();
                    break;
                }
                case 82: {
                    this.serial = input.d();
                    break;
                }
                case 90: {
                    this.country = input.d();
                    break;
                }
                case 98: {
                    this.language = input.d();
                    break;
                }
                case 106: {
                    this.timezone = input.d();
                    break;
                }
                case 114: {
                    this.carrier = input.d();
                    break;
                }
                case 122: {
                    this.networkType = input.d();
                    break;
                }
                case 130: {
                    this.screenSize = input.d();
                    break;
                }
                case 138: {
                    this.ip = input.d();
                    break;
                }
                case 146: {
                    this.locale = input.d();
                    break;
                }
                case 154: {
                    this.channel = input.d();
                    break;
                }
                case 162: {
                    this.packageName = input.d();
                    break;
                }
                case 170: {
                    this.sessionId = input.d();
                    break;
                }
            }
        }
    }

    /**
     * Fields holding "" or 0 are not written, so a reader cannot tell them apart from absent
     * fields. A string field set to null throws NullPointerException at its equals call. Fields
     * are written in ascending field-number order, and super.a(output) runs last.
     */
    @Override
    public void a(com.google.b.a.b output) throws com.google.b.a.c {
        if (!this.deviceId.equals("")) {
            output.a(1, this.deviceId);
        }
        if (!this.model.equals("")) {
            output.a(2, this.model);
        }
        if (!this.brand.equals("")) {
            output.a(3, this.brand);
        }
        if (!this.osVersion.equals("")) {
            output.a(4, this.osVersion);
        }
        if (this.sdkVersion != 0) {
            output.a(5, this.sdkVersion);
        }
        if (!this.appVersion.equals("")) {
            output.a(6, this.appVersion);
        }
        if (this.platform != 0) {
            output.a(7, this.platform);
        }
        if (!this.imei.equals("")) {
            output.a(8, this.imei);
        }
        if (!this.mac.equals("")) {
            output.a(9, this.mac);
        }
        if (!this.serial.equals("")) {
            output.a(10, this.serial);
        }
        if (!this.country.equals("")) {
            output.a(11, this.country);
        }
        if (!this.language.equals("")) {
            output.a(12, this.language);
        }
        if (!this.timezone.equals("")) {
            output.a(13, this.timezone);
        }
        if (!this.carrier.equals("")) {
            output.a(14, this.carrier);
        }
        if (!this.networkType.equals("")) {
            output.a(15, this.networkType);
        }
        if (!this.screenSize.equals("")) {
            output.a(16, this.screenSize);
        }
        if (!this.ip.equals("")) {
            output.a(17, this.ip);
        }
        if (!this.locale.equals("")) {
            output.a(18, this.locale);
        }
        if (!this.channel.equals("")) {
            output.a(19, this.channel);
        }
        if (!this.packageName.equals("")) {
            output.a(20, this.packageName);
        }
        if (!this.sessionId.equals("")) {
            output.a(21, this.sessionId);
        }
        super.a(output);
    }

    /**
     * Must test exactly the same conditions as a(), field for field, so that the total counts only
     * the fields a() actually writes.
     */
    @Override
    protected int b() {
        // Starts from super.b() so whatever the base class counts is included.
        int size = super.b();
        if (!this.deviceId.equals("")) {
            size += com.google.b.a.b.b(1, this.deviceId);
        }
        if (!this.model.equals("")) {
            size += com.google.b.a.b.b(2, this.model);
        }
        if (!this.brand.equals("")) {
            size += com.google.b.a.b.b(3, this.brand);
        }
        if (!this.osVersion.equals("")) {
            size += com.google.b.a.b.b(4, this.osVersion);
        }
        if (this.sdkVersion != 0) {
            size += com.google.b.a.b.b(5, this.sdkVersion);
        }
        if (!this.appVersion.equals("")) {
            size += com.google.b.a.b.b(6, this.appVersion);
        }
        if (this.platform != 0) {
            size += com.google.b.a.b.b(7, this.platform);
        }
        if (!this.imei.equals("")) {
            size += com.google.b.a.b.b(8, this.imei);
        }
        if (!this.mac.equals("")) {
            size += com.google.b.a.b.b(9, this.mac);
        }
        if (!this.serial.equals("")) {
            size += com.google.b.a.b.b(10, this.serial);
        }
        if (!this.country.equals("")) {
            size += com.google.b.a.b.b(11, this.country);
        }
        if (!this.language.equals("")) {
            size += com.google.b.a.b.b(12, this.language);
        }
        if (!this.timezone.equals("")) {
            size += com.google.b.a.b.b(13, this.timezone);
        }
        if (!this.carrier.equals("")) {
            size += com.google.b.a.b.b(14, this.carrier);
        }
        if (!this.networkType.equals("")) {
            size += com.google.b.a.b.b(15, this.networkType);
        }
        if (!this.screenSize.equals("")) {
            size += com.google.b.a.b.b(16, this.screenSize);
        }
        if (!this.ip.equals("")) {
            size += com.google.b.a.b.b(17, this.ip);
        }
        if (!this.locale.equals("")) {
            size += com.google.b.a.b.b(18, this.locale);
        }
        if (!this.channel.equals("")) {
            size += com.google.b.a.b.b(19, this.channel);
        }
        if (!this.packageName.equals("")) {
            size += com.google.b.a.b.b(20, this.packageName);
        }
        if (!this.sessionId.equals("")) {
            size += com.google.b.a.b.b(21, this.sessionId);
        }
        return size;
    }

    /**
     * Delegates to parseFrom, which reads into this instance rather than a new one.
     */
    @Override
    public com.google.b.a.f b(com.google.b.a.a_2 input) {
        return this.parseFrom(input);
    }
}
