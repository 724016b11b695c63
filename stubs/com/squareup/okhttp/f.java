/*
 * OkHttp 2's Callback under the shrunk name (f) the app's build shipped it as, told of the shrunk request (u) and
 * response (w).
 */
package com.squareup.okhttp;

import java.io.IOException;

public interface f {
    void onFailure(u request, IOException error);

    void onResponse(w response) throws IOException;
}
