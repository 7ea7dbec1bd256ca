/*
 * Chat message that carries a notice text and a source id, sent and stored as UTF-8 JSON. encode
 * writes both fields and the byte-array constructor reads them back; the parcel CREATOR also goes
 * through that constructor.
 */
package com.alrorel.driverconsigner.activity.chat.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新货源消息：发布专车货源后发给所选专车司机，内容以 JSON {showContent, sourceId} 传输
 */
@MessageTag(value = "ALR:OrderMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class OrderMessage extends MessageContent {
    public String showContent;
    public String sourceId;

    public OrderMessage() {
    }

    public OrderMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString with a null fallback keeps a missing key as null; bytes that are not valid
            // JSON end in IllegalArgumentException.
            showContent = json.optString("showContent", null);
            sourceId = json.optString("sourceId", null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // org.json drops a key whose value is null, so a message with only sourceId "42"
            // encodes as {"sourceId":"42"} and decodes back with showContent null.
            return new JSONObject().put("showContent", showContent).put("sourceId", sourceId)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static final Creator<OrderMessage> CREATOR = new Creator<OrderMessage>() {
        @Override
        public OrderMessage createFromParcel(Parcel source) {
            return new OrderMessage(source.createByteArray());
        }

        @Override
        public OrderMessage[] newArray(int size) {
            return new OrderMessage[size];
        }
    };
}
