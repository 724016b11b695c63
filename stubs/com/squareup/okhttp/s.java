/*
 * OkHttp 2's MediaType parsing under the shrunk name (s) the app's build shipped it as: a(text) parses a media
 * type (null when the text is none).
 */
package com.squareup.okhttp;

public final class s {
    private s() {
    }

    public static MediaType a(String mediaType) {
        return MediaType.parse(mediaType);
    }
}
