/*
 * OkHttp 2's Response under the shrunk name (w) the app's build shipped it as: the served response it wraps.
 */
package com.squareup.okhttp;

public final class w {
    public final Response response;

    w(Response response) {
        this.response = response;
    }
}
