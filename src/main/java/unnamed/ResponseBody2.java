package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body content that can be read as bytes.
 */
public interface ResponseBody2 {

    byte[] bytes();

    long contentLength();

    void close();

    /**
     * A body with no content.
     */
    class Empty implements ResponseBody2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public byte[] bytes() {
            // Returns null rather than an empty array, so callers must null-check before reading
            // the bytes.
            return null;
        }

        @Override
        public long contentLength() {
            return 0L;
        }

        @Override
        public void close() {
        }
    }
}
