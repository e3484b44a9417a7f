package com.melmetor.elvatix.interfaces;

/**
 * Outcome of one JJYXHttpManage request, delivered on the main thread.
 */
public interface JJYXHttpListener {
    /** The response body of a 2xx answer. */
    void succeed(String result);

    /** Why the request failed: the HTTP status or the I/O error. */
    void fail(String msg);
}
