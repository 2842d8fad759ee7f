// Part of the stand-in for the app's gateway server: the endpoints of
// com.zennomex.baselibrary.net.ApiService that the app calls, and the file download
// (hfle/.../files/redirect-url) that its download clients and image loader build by hand.
package com.zennomex.standin.server;

final class BaseApi {
    private final Store store;

    BaseApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.put("iam/hzero/v1/users/default-language", this::defaultLanguage);
        r.get("hfle/v1/files/redirect-url", this::file).open();
        r.get("hfle/v1/{organizationId}/files/redirect-url", this::file).open();
    }

    /** PUT iam/hzero/v1/users/default-language?language=: 204 when stored. */
    private Reply defaultLanguage(Call call) {
        store.setLanguage(call.user, call.require("language"));
        return Reply.noContent();
    }

    /**
     * GET hfle/v1/[{organizationId}/]files/redirect-url?bucketName=&access_token=&url=: the bytes of
     * a stored file. The token comes as a query parameter; a Range "bytes=from-[to]" gets a 206.
     */
    private Reply file(Call call) {
        if (store.userForToken(call.param("access_token")) == null) {
            throw new ApiError(401, "hoth.warn.invalidToken", "Login expired, please sign in again");
        }
        String url = call.require("url");
        byte[] bytes = store.file(url);
        if (bytes == null) {
            throw new ApiError(404, "standin.file.notFound", "No such file: " + url);
        }
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String type = png ? "image/png" : "application/octet-stream";
        String range = call.header("Range");
        if (range == null || !range.startsWith("bytes=")) {
            return Reply.bytes(200, bytes, type);
        }
        String[] fromTo = range.substring(6).split("-", -1);
        int from = Integer.parseInt(fromTo[0].trim());
        int to = fromTo.length > 1 && !fromTo[1].trim().isEmpty() ? Integer.parseInt(fromTo[1].trim()) : bytes.length - 1;
        to = Math.min(to, bytes.length - 1);
        if (from > to) {
            return Reply.error(416, "standin.range", "Range not satisfiable").header("Content-Range", "bytes */" + bytes.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(bytes, from, to + 1);
        return Reply.bytes(206, part, type).header("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
    }
}
