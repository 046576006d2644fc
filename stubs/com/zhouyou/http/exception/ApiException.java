// Stand-in for EasyHttp's ApiException (a failed request: HTTP status, or -1 for a transport error); not the library's code.
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
