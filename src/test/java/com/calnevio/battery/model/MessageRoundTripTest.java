/*
 * Round-trips protobuf nano messages. Fields are set, serialised with MessageNano.toByteArray,
 * parsed back with mergeFrom into a new instance and compared field by field. WrapperMessage nests
 * a DataMessage, and MessageList holds a repeated ItemMessage field. Decoding zero bytes checks
 * the defaults: an unset nested message stays null and an unset repeated field becomes an empty
 * array.
 */
package com.calnevio.battery.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class MessageRoundTripTest {

    @Test
    public void fourMessagesEncodeAndDecode() throws Exception {
        DataMessage data = new DataMessage();
        data.deviceId = "dev-1";
        data.sdkVersion = 35;
        data.platform = 2;
        data.sessionId = "s-9";
        WrapperMessage wrapper = new WrapperMessage();
        wrapper.requestId = "r1";
        wrapper.payload = "p";
        wrapper.info = data;
        WrapperMessage w = MessageNano.mergeFrom(new WrapperMessage(), MessageNano.toByteArray(wrapper));
        assertEquals("r1", w.requestId);
        // token is never set, so it decodes as the empty-string default.
        assertEquals("", w.token);
        assertEquals("p", w.payload);
        assertEquals("dev-1", w.info.deviceId);
        assertEquals(35, w.info.sdkVersion);
        assertEquals(2, w.info.platform);
        assertEquals("s-9", w.info.sessionId);
        assertNull(MessageNano.mergeFrom(new WrapperMessage(), new byte[0]).info);

        // Three items exercise the repeated-field loop (elements between and after).
        MessageList list = new MessageList();
        list.items = new ItemMessage[3];
        for (int i = 0; i < 3; i++) {
            list.items[i] = new ItemMessage();
            list.items[i].type = i + 1;
            list.items[i].level = 10 * i;
            list.items[i].message = "m" + i;
            // code takes the values 0, -1 and -2, so zero and negative values are round-tripped
            // too.
            list.items[i].code = -i;
        }
        MessageList l = MessageNano.mergeFrom(new MessageList(), MessageNano.toByteArray(list));
        assertEquals(3, l.items.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, l.items[i].type);
            assertEquals(10 * i, l.items[i].level);
            assertEquals("m" + i, l.items[i].message);
            assertEquals(-i, l.items[i].code);
        }
        // An empty input gives a zero-length items array, not null.
        assertEquals(0, MessageNano.mergeFrom(new MessageList(), new byte[0]).items.length);
    }
}
