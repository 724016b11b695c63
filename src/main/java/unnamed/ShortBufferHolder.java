/*
 * Mutable holder that bundles a ShortBuffer of samples with a sample count, gain and timestamp; it
 * has no methods and checks nothing.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.nio.ShortBuffer;

/**
 * 保存short缓冲区及其相关参数
 */
public class ShortBufferHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * short缓冲区
     */
    public ShortBuffer samples;

    public int sampleCount;

    public float gain;

    public long timestamp;

    static {
        com.meituan.android.paladin.a.c(4669571226508994589L);
    }

}
