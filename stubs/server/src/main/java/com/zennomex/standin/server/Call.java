// Part of the stand-in for the app's gateway server: one request as a handler sees it.
package com.zennomex.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

final class Call {
    final RecordedRequest request;
    final HttpUrl url;
    final Map<String, String> vars;
    final String body;
    /** The signed-in user, or null on an open route without a valid token. */
    final Store.User user;
    private JsonObject json;
    private HttpUrl form;

    Call(RecordedRequest request, Map<String, String> vars, Store.User user) {
        this.request = request;
        this.url = request.getRequestUrl();
        this.vars = vars;
        this.body = request.getBody().clone().readUtf8();
        this.user = user;
    }

    String var(String name) {
        return vars.get(name);
    }

    String header(String name) {
        return request.getHeader(name);
    }

    /** A query parameter, or a field of a form-encoded body. */
    String param(String name) {
        String value = url.queryParameter(name);
        String type = request.getHeader("Content-Type");
        if (value == null && type != null && type.contains("form-urlencoded")) {
            if (form == null) {
                form = HttpUrl.get("http://form/?" + body);
            }
            value = form.queryParameter(name);
        }
        return value;
    }

    /** The parameter, or 400 when it is missing or empty. */
    String require(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw ApiError.badRequest("standin.param.missing", "Missing parameter: " + name);
        }
        return value;
    }

    /** The JSON body as an object ({} when empty). */
    JsonObject json() {
        if (json == null) {
            try {
                JsonElement e = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                json = e.getAsJsonObject();
            } catch (RuntimeException e) {
                throw ApiError.badRequest("standin.body.invalid", "The request body is not a JSON object");
            }
        }
        return json;
    }

    /** A string member of the JSON body, or 400 when missing or empty. */
    String requireJson(String name) {
        JsonElement e = json().get(name);
        String value = e == null || e.isJsonNull() ? null : e.getAsString();
        if (value == null || value.isEmpty()) {
            throw ApiError.badRequest("standin.param.missing", "Missing field: " + name);
        }
        return value;
    }
}
