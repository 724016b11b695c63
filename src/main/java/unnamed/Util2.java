/*
 * Stateless static helpers for network I/O code: closing resources under different error policies,
 * bounds and equality checks, small array and collection utilities that return fresh or
 * unmodifiable results, SHA-1 hashing, and draining a source under a temporary deadline. The class
 * cannot be instantiated and keeps no mutable state, so calls do not depend on each other or on
 * their order.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Array;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.ByteString;

/**
 * 工具类
 */
public final class Util2 {
	static {
		com.meituan.android.paladin.a.c(647990642141338877L);
	}

    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Java platforms must support UTF-8, so this lookup does not fail.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Both resources are closed even when the first close fails, and the first failure is rethrown
     * with its type. Example: a throws IOException and b throws RuntimeException, so b is still
     * closed and the IOException is thrown. A checked throwable that is not an IOException is
     * wrapped in AssertionError.
     */
    public static void closeAll(Closeable a, Closeable b) throws IOException {
        Throwable thrown = null;
        try {
            a.close();
        } catch (Throwable e) {
            thrown = e;
        }
        try {
            b.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }
        if (thrown == null) return;
        if (thrown instanceof IOException) throw (IOException) thrown;
        if (thrown instanceof RuntimeException) throw (RuntimeException) thrown;
        if (thrown instanceof Error) throw (Error) thrown;
        throw new AssertionError(thrown);
    }

    /**
     * Null is ignored and checked exceptions are swallowed, but runtime exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (AssertionError e) {
                // An AssertionError that matches isAndroidGetsocknameError is swallowed like a
                // checked exception; any other AssertionError is rethrown.
                if (!isAndroidGetsocknameError(e)) throw e;
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // OR-ing the two values is negative if either one is, because the sign bit survives.
        // Subtracting instead of adding avoids overflow. Example: length 10, offset 8, count 3
        // fails because 10 - 8 = 2 < 3.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    public static boolean equal(Object a, Object b) {
        // Equality that tolerates null: two nulls are equal, and a null is never equal to a
        // non-null value.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * 获取目标URL对应的Host头
     */
    public static String hostHeader(com.squareup.okhttp.HttpUrl url) {
        // The port is added only when it differs from the scheme's default. https on 443 gives
        // just the host; https on 8443 gives host:8443.
        return url.port() != com.squareup.okhttp.HttpUrl.defaultPort(url.scheme())
                ? url.host() + ":" + url.port()
                : url.host();
    }

    public static String[] append(String[] array, String toAppend) {
        // Builds a new array one element longer and leaves the input untouched.
        String[] result = new String[array.length + 1];
        System.arraycopy(array, 0, result, 0, array.length);
        result[result.length - 1] = toAppend;
        return result;
    }

    /** 检查是不是包含元素 */
    public static boolean contains2(String[] array, String value) {
        // Matches with equals, so a null value finds a null element.
        return Arrays.asList(array).contains(value);
    }

    public static ThreadFactory threadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override public Thread newThread(Runnable runnable) {
                // Every thread from this factory gets the same name and daemon flag.
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> immutableList(T... elements) {
        // The varargs array is cloned so later changes to the caller's array do not show through
        // the returned list.
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }

    public static <K, V> Map<K,V> immutableMap(Map<K, V> map) {
        // The LinkedHashMap copy keeps the source map's iteration order.
        return Collections.unmodifiableMap(new LinkedHashMap<K, V>(map));
    }

    public static <T> List<T> immutableCopy(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }

    /**
     * Keeps the order of a but adds the matching element taken from b. Example: a=[x,y,z] and
     * b=[z,x] give [x,z]; a=[x,x] and b=[x] give [x,x]. A null element in a throws
     * NullPointerException.
     */
    private static <T> List<T> intersectList(T[] a, T[] b) {
        List<T> result = new ArrayList<T>();
        for (T toA : a) {
            for (T toB : b) {
                if (toA.equals(toB)) {
                    result.add(toB);
                    break;
                }
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] intersect(Class<T> elementType, T[] first, T[] second) {
        List<T> result = intersectList(first, second);
        // Array.newInstance creates an array of the real element type rather than Object[], which
        // keeps the cast to T[] valid.
        return result.toArray((T[]) Array.newInstance(elementType, result.size()));
    }

    private Util2() {
    }

    public static boolean isAndroidGetsocknameError(AssertionError e) {
        // Both a cause and a message containing that text are required.
        return e.getCause() != null && e.getMessage() != null
                && e.getMessage().contains("getsockname failed");
    }

    public static ByteString sha1(ByteString s) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] sha1Bytes = messageDigest.digest(s.toByteArray());
            return ByteString.of(sha1Bytes);
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is required on every Java platform, so this path is treated as impossible.
            throw new AssertionError(e);
        }
    }

    /**
     * Any IOException during draining is reported as false, the same result as running out of
     * time.
     */
    public static boolean discardQuietly(BufferSource source, int timeout, TimeUnit timeUnit) {
        try {
            return skipAll(source, timeout, timeUnit);
        } catch (IOException ignored) {
        }
        return false;
    }

    public static boolean skipAll(BufferSource source, int timeout, TimeUnit timeUnit) throws IOException {
        long now = System.nanoTime();
        // Time left on the source's existing deadline; Long.MAX_VALUE stands for no deadline.
        long originalDuration = source.timeout().hasDeadline()
                ? source.timeout().deadlineNanoTime() - now : Long.MAX_VALUE;
        // The deadline is the earlier of the existing one and the requested timeout. Example: with
        // 5 s left and a timeout of 100 ms, the deadline becomes now plus 100 ms.
        source.timeout().deadlineNanoTime(now + Math.min(originalDuration, timeUnit.toNanos(timeout)));
        try {
            Buffer skipBuffer = new Buffer();
            // Reads 2048 bytes at a time into one scratch buffer that is cleared after each read,
            // so memory use stays bounded.
            while (source.read(skipBuffer, 2048) != -1) {
                skipBuffer.clear();
            }
            return true; // Success! The source has been exhausted.
        } catch (InterruptedIOException e) {
            return false; // We ran out of time before exhausting the source.
        } finally {
            // Puts back the original deadline, computed from the same starting time, or clears it
            // if there was none.
            if (originalDuration == Long.MAX_VALUE) {
                source.timeout().clearDeadline();
            } else {
                source.timeout().deadlineNanoTime(now + originalDuration);
            }
        }
    }
}
