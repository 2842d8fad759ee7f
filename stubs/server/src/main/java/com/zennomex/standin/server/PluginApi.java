// Part of the stand-in for the app's gateway server: the documents a web page hands to the JS
// bridge's OfficeBridge to open (it downloads them without a token, naming the file from the
// answer's Content-Disposition), seeded from standin-seed-plugins.json.
package com.zennomex.standin.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PluginApi {
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("doc", "application/msword");
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("pdf", "application/pdf");
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    }

    /** The seed: documents by file name, their text as content. */
    private static final class Seed {
        List<Document> documents;
    }

    private static final class Document {
        String name;
        String text;
    }

    private final Map<String, byte[]> documents = new HashMap<>();

    PluginApi() {
        InputStream in = PluginApi.class.getResourceAsStream("/standin-seed-plugins.json");
        if (in == null) {
            throw new IllegalStateException("standin-seed-plugins.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Document d : new Gson().fromJson(reader, Seed.class).documents) {
                documents.put(d.name, d.text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void register(Router r) {
        r.get("docs/{name}", this::document).open();
    }

    /** GET docs/{name}: the document, as an attachment under its name; 404 for an unknown one. */
    private Reply document(Call call) throws Exception {
        String name = call.var("name");
        byte[] bytes = documents.get(name);
        if (bytes == null) {
            throw new ApiError(404, "standin.file.notFound", "No such document: " + name);
        }
        String type = TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(), "application/octet-stream");
        return Reply.bytes(200, bytes, type)
                .header("Content-Disposition", "attachment;filename=" + URLEncoder.encode(name, "UTF-8"));
    }
}
