/*
 * OkHttp 2's call under a shrunk name (e), as the shrunk client (t) hands it out: a(callback) enqueues it.
 * Hands on to the served OkHttp 2.
 */
package com.squareup.okhttp;

import java.io.IOException;

public class e {
    private final Call call;

    e(Call call) {
        this.call = call;
    }

    /** Runs the call in the background and tells the callback how it ended. */
    public void a(final f callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException error) {
                callback.onFailure(new u(request), error);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                callback.onResponse(new w(response));
            }
        });
    }
}
