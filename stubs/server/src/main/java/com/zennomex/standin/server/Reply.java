// Part of the stand-in for the app's gateway server: what a handler answers.
package com.zennomex.standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class Reply {
    final int status;
    final byte[] body;
    final String contentType;
    private final List<String[]> headers = new ArrayList<>();

    private Reply(int status, byte[] body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    static Reply json(Object value) {
        return json(200, value);
    }

    static Reply json(int status, Object value) {
        return new Reply(status, StandInServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    /** 200 with "success":true,"failed":false and the given name/value pairs. */
    static Reply ok(Object... pairs) {
        Map<String, Object> map = map("success", true, "failed", false);
        map.putAll(map(pairs));
        return json(map);
    }

    static Reply noContent() {
        return new Reply(204, null, null);
    }

    static Reply bytes(int status, byte[] body, String contentType) {
        return new Reply(status, body, contentType);
    }

    static Reply error(int status, String code, String message) {
        return json(status, map("failed", true, "code", code, "message", message, "type", "warn"));
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    Reply header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    MockResponse toMockResponse() {
        MockResponse response = new MockResponse().setResponseCode(status);
        if (body != null) {
            response.setBody(new Buffer().write(body));
            response.setHeader("Content-Type", contentType);
        }
        for (String[] h : headers) {
            response.addHeader(h[0], h[1]);
        }
        return response;
    }
}
