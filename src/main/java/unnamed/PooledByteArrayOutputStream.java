/*
 * A ByteArrayOutputStream whose backing array comes from the pool field. The constructor asks
 * pool.a for at least 256 bytes. Growth asks pool.a for twice the needed size, copies the written
 * bytes and passes the old array to pool.b. close and finalize also pass the buffer to pool.b.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public com.dianping.nvnetwork.util.a pool;

  public PooledByteArrayOutputStream(com.dianping.nvnetwork.util.a pool, int initialCapacity) {
        super();
        this.pool = pool;
        this.buf = pool.a(Math.max(initialCapacity, 256));
    }
  public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(8687648942602063937L);}
    private void ensureCapacity(int addCount) {
        // Example: with length 256, count 200 and a 100-byte write, it requests 600 bytes and
        // copies 200. Growing here first means the base class finds room and does not allocate its
        // own array.
        if (count + addCount <= buf.length) {
            return;
        }
        byte[] newBuff = pool.a((count + addCount) * 2);
        System.arraycopy(this.buf, 0, newBuff, 0, count);
        pool.b(this.buf);
        this.buf = newBuff;
    }

    @Override
    public void close() throws IOException {
        pool.b(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }

    @Override
    public synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }

    // 对象回收时把缓冲区归还给池
    @Override
    public void finalize() {
        pool.b(this.buf);
    }

}
