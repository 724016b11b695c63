package com.squareup.picasso;

import com.squareup.picasso.g.d_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Download progress of the images being loaded: the stream decorator reports each read to the
 * listener that b() gives, which hands it on to every listener added with a().
 */
public class g {

    /** Told the bytes read so far of an image's download, and whether the download is done. */
    public interface d_2 {
        void a(String url, long readBytes, long totalBytes, boolean done);
    }

    private static final List<d_2> listeners = new CopyOnWriteArrayList<>();

    private static final d_2 dispatcher = new d_2() {
        @Override
        public void a(String url, long readBytes, long totalBytes, boolean done) {
            for (d_2 listener : listeners) {
                listener.a(url, readBytes, totalBytes, done);
            }
        }
    };

    public static d_2 b() {
        return dispatcher;
    }

    public static void a(d_2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
