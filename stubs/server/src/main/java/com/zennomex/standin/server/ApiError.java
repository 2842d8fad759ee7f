// Part of the stand-in for the app's gateway server: a failed request, answered in the gateway's
// error shape.
package com.zennomex.standin.server;

/** Thrown by handlers; becomes HTTP status + {"failed":true,"code":...,"message":...,"type":"warn"}. */
final class ApiError extends RuntimeException {
    final int status;
    final String code;

    ApiError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    static ApiError badRequest(String code, String message) {
        return new ApiError(400, code, message);
    }
}
