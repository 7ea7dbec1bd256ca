package io.rong.message;

import io.rong.imlib.MessageTag;

import org.json.JSONException;

/** Stand-in for RongCloud's TextMessage ("RC:TxtMsg", JSON {content, extra}). */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends JsonMessage {
    public TextMessage(byte[] data) {
        super(data);
    }

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage(null);
        try {
            m.json.put("content", text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return m;
    }

    public String getContent() {
        return get("content");
    }

    /**
     * RongCloud's TextMessage also has setExtra, but this stub can only read extra.
     */
    public String getExtra() {
        return get("extra");
    }
}
