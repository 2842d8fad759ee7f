package com.zennomex.baselibrary.dto;

/**
 * HZERO response body. An error body carries failed=true, a code and a message; beans that
 * extend this class get the same fields on a 200 body. A body without the flags counts as a
 * success.
 */
public class Response {
    /**
     * Public: some callers read the field directly.
     */
    public String message;
    private String code;
    private Boolean failed;
    private Boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isFailed() {
        return failed != null && failed;
    }

    public Boolean getFailed() {
        return isFailed();
    }

    public void setFailed(Boolean failed) {
        this.failed = failed;
    }

    /**
     * Without an explicit flag a body succeeded unless it says it failed.
     */
    public Boolean getSuccess() {
        return success != null ? success : !isFailed();
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
