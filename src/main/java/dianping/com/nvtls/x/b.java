package dianping.com.nvtls.x;

/**
 * The byte array pool under the short names part of the callers use: {@link #b()} is the one
 * pool, {@link #a(int)} obtains, {@link #c(byte[])} recycles.
 */
public final class b extends ByteArrayPool {

    private static final b INSTANCE = new b();

    private b() {
    }

    public static b b() {
        return INSTANCE;
    }

    public byte[] a(int length) {
        return obtain(length);
    }

    public void c(byte[] array) {
        recycle(array);
    }
}
