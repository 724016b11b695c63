/*
 * Holds a byte range for its decoder. When run, it passes the decoder's cacheKey and a
 * CacheWriteCallback over that range to Picasso.d0().c.
 */
package unnamed;

import com.squareup.picasso.Picasso;

class CacheWriteTask implements Runnable {
    final ProgressiveDecoder decoder;
    final byte[] bytes;
    final int offset;
    final int length;

    CacheWriteTask(ProgressiveDecoder decoder, byte[] bytes, int offset, int length) {
        this.decoder = decoder;
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void run() {
        Picasso.d0().c(this.decoder.cacheKey, new CacheWriteCallback(this));
    }
}
