// Part of the stand-in for the app's gateway server: the web pages the app opens in its web
// container from the portal host (the privacy page of the protocol screen).
package com.zennomex.standin.server;

import java.nio.charset.StandardCharsets;

final class WebApi {
    private final Store store;

    WebApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("WxCover/", this::privacy).open();
    }

    /**
     * GET WxCover/: the privacy page. The app asks for WxCover/#/pages/public/info?lang=, whose
     * route and language stay in the fragment, so one page answers all.
     */
    private Reply privacy(Call call) {
        Store.PrivacyPolicy policy;
        synchronized (store) {
            policy = store.privacyPolicy;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(escape(policy.title)).append("</title></head>\n<body>\n")
                .append("<h1>").append(escape(policy.title)).append("</h1>\n");
        for (String paragraph : policy.paragraphs) {
            html.append("<p>").append(escape(paragraph)).append("</p>\n");
        }
        html.append("</body></html>\n");
        return Reply.bytes(200, html.toString().getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
