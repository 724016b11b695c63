/*
 * Wraps another instance of the same base type and passes each of its four overridden calls, close
 * included, straight through to it with the same arguments.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.chromium.meituan.net.v;
import org.chromium.meituan.net.w;

public final class DelegatingDataProvider extends v {
    /**
     * Receives every forwarded call; null is not rejected here and fails only when the first call
     * is forwarded.
     */
    public final v delegate;

    public DelegatingDataProvider(v vVar) {
        this.delegate = vVar;
    }

    @Override // org.chromium.meituan.net.v
    public final long a() {
        return this.delegate.a();
    }

    @Override // org.chromium.meituan.net.v
    public final void a(w wVar) {
        this.delegate.a(wVar);
    }

    @Override // org.chromium.meituan.net.v
    public final void a(w wVar, ByteBuffer byteBuffer) {
        this.delegate.a(wVar, byteBuffer);
    }

    @Override // org.chromium.meituan.net.v
    public final void close() {
        this.delegate.close();
    }
}
