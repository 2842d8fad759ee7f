/*
 * Wraps another request body so that writing it also reports upload progress: writeTo passes the
 * wrapped body's bytes through a counting sink, which calls the callback's onLoading with the
 * total length and the running count after each chunk. Content type and length come from the
 * wrapped body unchanged.
 */
package com.zennomex.baselibrary.net.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written to a RetrofitCallback.
 */
public class FileRequestBody<T> extends RequestBody {
    private final RequestBody requestBody;
    private final RetrofitCallback<T> callback;

    public FileRequestBody(RequestBody requestBody, RetrofitCallback<T> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; a body that does not know its length reports -1, and onLoading
        // then gets -1 as the total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Starts at zero for each writeTo call, because every call builds a new sink.
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (callback != null) {
                    callback.onLoading(total, written);
                }
            }
        });
        // The buffered wrapper emits bytes to the counting sink in segments, so progress arrives
        // per segment; the flush pushes the last bytes and the last progress call through.
        requestBody.writeTo(counting);
        counting.flush();
    }
}
