/*
 * Plain holder that pairs a numeric code with its message text; the two stay 0 and null until they
 * are set.
 */
package com.megvii.makeup.sdk.result;

/**
 * The outcome of an SDK call: an ErrorCode's code and name.
 */
public class Result {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
