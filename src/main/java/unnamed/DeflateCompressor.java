/*
 * Compresses a whole input stream into an output stream with java.util.zip Deflater, using a
 * configurable level, strategy and raw-or-zlib framing. compress gets an engine from
 * obtainDeflater and pumps input through a DeflaterOutputStream in 32 KiB reads, then finishes and
 * flushes. With reuse on, the first engine is kept in the deflater field and reset for later
 * calls. end releases it, and the setters adjust it or drop it so that later calls follow new
 * settings.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Deflate压缩器
 */
public class DeflateCompressor {
    static {
        com.meituan.android.paladin.a.c(-3878103480773635241L);
    }

    /**
     * 可内部调整的设置项
     */
    private int level = Deflater.DEFAULT_COMPRESSION;
    /**
     * @see Deflater
     */
    private int strategy = Deflater.DEFAULT_STRATEGY;
    /**
     * true: 使用raw deflate压缩，false: 使用deflate压缩（zlib）
     */
    private boolean nowrap = true;
    private int inputBufferSize = 32 * 1024;
    private int outputBufferSize = 32 * 1024;

    /**
     * 是否开启Deflater复用，false：每次新建Deflater；true: 复用更省资源
     * <p>
     * 默认关闭
     */
    private boolean reuseDeflater = false;

    /**
     * Deflater 复用, 非线程安全
     *
     * @see Deflater 非线程安全
     */
    private Deflater deflater = null;

    public void compress(InputStream in, OutputStream out) throws IOException {
        final byte[] inputBuffer = new byte[inputBufferSize];

        Deflater def = obtainDeflater();
        DeflaterOutputStream deflaterOut = new DeflaterOutputStream(out, def, outputBufferSize);

        try {
            int readBytes;
            // read returns -1 only at end of stream. A read of zero bytes writes nothing and the
            // loop goes on.
            while ((readBytes = in.read(inputBuffer)) >= 0) {
                deflaterOut.write(inputBuffer, 0, readBytes);
            }

            // finish writes the remaining compressed data and the trailer. out is flushed but not
            // closed, so the caller still owns it.
            deflaterOut.finish();
            deflaterOut.flush();
        } finally {
            // Only an engine that is not the kept one is ended here, so a reused Deflater survives
            // for the next call, even after an exception.
            if (def != deflater) {
                def.end();
            }
        }
    }

    /**
     * 通常使用 Deflater.nowrap = true，以减少压缩后内容的头部数据
     */
    protected Deflater obtainDeflater() {
        Deflater def = deflater;
        if (def == null) {
            def = new Deflater(level, nowrap);
            def.setStrategy(strategy);
            if (reuseDeflater) {
                deflater = def;
            }
        } else {
            // reset clears the previous stream's state but keeps the engine's level, strategy and
            // framing.
            def.reset();
        }
        return def;
    }

    /**
     * 通过内部是否有 Deflater 实例判断是否已调用end()，
     * 因此多次调用是没有问题的
     */
    public void end() {
        if (deflater != null) {
            deflater.end();
            deflater = null;
        }
    }

    public void setLevel(int level) {
        if (level < 0 || level > 9) {
            throw new IllegalArgumentException(
                    "compressionLevel must be in the range [0,9]: " + level);
        }

        if (deflater != null && level != this.level) {
            deflater.reset();
            deflater.setLevel(level);
        }

        this.level = level;
    }

    public void setNowrap(boolean nowrap) {
        if (nowrap != this.nowrap) {
            // Framing can only be chosen when a Deflater is built, so the kept one is ended and
            // the next compress builds a new one.
            end();
            this.nowrap = nowrap;
        }
    }

    public void setStrategy(int strategy) {
        if (deflater != null && strategy != this.strategy) {
            deflater.reset();
            deflater.setStrategy(strategy);
        }

        this.strategy = strategy;
    }

    public void setReuseDeflater(boolean reuseDeflater) {
        this.reuseDeflater = reuseDeflater;
    }
}
