// Stand-in for the maker's HTTP library error (com.daltedex.android.http): a failed request, with
// the HTTP status code (-1 when no response came back).
package com.daltedex.android.http.exception;

public class CooHttpException extends Exception {
    private final int code;

    public CooHttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
