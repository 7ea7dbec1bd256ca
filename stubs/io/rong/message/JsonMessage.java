package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Part of the RongCloud stand-in: the built-in message types keep their fields as the JSON they travel as. */
abstract class JsonMessage extends MessageContent {
    final JSONObject json;

    JsonMessage(byte[] data) {
        try {
            json = data == null ? new JSONObject() : new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    String get(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    Uri uri(String key) {
        String s = get(key);
        return s == null ? null : Uri.parse(s);
    }
}
