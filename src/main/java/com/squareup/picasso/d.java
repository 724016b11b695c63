/*
 * Declares five operations over String keys and Bitmaps, and supplies a shared instance that
 * stores nothing.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;

public interface d {
    /**
     * In this shared do-nothing implementation both int methods return 0, lookup returns null, and
     * storing or calling c() has no effect.
     */
    public static final d a = new d() {
        @Override
        public int a() {
            return 0;
        }

        @Override
        public Bitmap a(String key) {
            return null;
        }

        @Override
        public void a(String key, Bitmap bitmap) {
        }

        @Override
        public int b() {
            return 0;
        }

        @Override
        public void c() {
        }
    };

    int a();

    Bitmap a(String key);

    void a(String key, Bitmap bitmap);

    int b();

    void c();
}
