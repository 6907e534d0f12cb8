package com.calnevio.battery.model;

import com.google.b.a.h;

public final class WrapperMessage extends com.google.b.a.f {
    public String requestId;
    public String token;
    public String action;
    public String payload;
    public DataMessage info;

    public WrapperMessage() {
        reset();
    }

    public WrapperMessage reset() {
        requestId = "";
        token = "";
        action = "";
        payload = "";
        // info starts null, so a() omits field 5 until info is set or parsed.
        info = null;
        v = -1;
        return this;
    }

    /**
     * Uses the same loop as DataMessage.parseFrom. Tags 10, 18, 26 and 34 pair with string fields
     * 1 to 4, and 42 = 5 * 8 + 2 pairs with info.
     */
    public WrapperMessage parseFrom(com.google.b.a.a_2 input) {
        while(true) {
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
                case 10: {
                    this.requestId = input.d();
                    break;
                }
                case 18: {
                    this.token = input.d();
                    break;
                }
                case 26: {
                    this.action = input.d();
                    break;
                }
                case 34: {
                    this.payload = input.d();
                    break;
                }
                // An info already present is reused, so a second field 5 reads into the same
                // DataMessage instead of a fresh one.
                case 42: {
                    if(this.info == null) {
                        this.info = new DataMessage();
                    }
                    input.a(this.info);
                    break;
                }
            }
        }
    }

    @Override
    public void a(com.google.b.a.b output) throws com.google.b.a.c {
        if (!this.requestId.equals("")) {
            output.a(1, this.requestId);
        }
        if (!this.token.equals("")) {
            output.a(2, this.token);
        }
        if (!this.action.equals("")) {
            output.a(3, this.action);
        }
        if (!this.payload.equals("")) {
            output.a(4, this.payload);
        }
        // Unlike the string fields, info is tested against null, not against empty, so a set but
        // empty DataMessage is still written.
        if(this.info != null) {
            output.a(5, this.info);
        }

        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (!this.requestId.equals("")) {
            size += com.google.b.a.b.b(1, this.requestId);
        }
        if (!this.token.equals("")) {
            size += com.google.b.a.b.b(2, this.token);
        }
        if (!this.action.equals("")) {
            size += com.google.b.a.b.b(3, this.action);
        }
        if (!this.payload.equals("")) {
            size += com.google.b.a.b.b(4, this.payload);
        }
        if(this.info != null) {
            size += com.google.b.a.b.b(5, this.info);
        }
        return size;
    }

    @Override
    public com.google.b.a.f b(com.google.b.a.a_2 input) {
        return this.parseFrom(input);
    }
}
