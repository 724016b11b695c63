/*
 * Wraps an OutputStream and counts the bytes written since the last pause. checkForWait blocks the
 * calling thread for a time scaled to that count, then resets it. The two write methods pass data
 * straight through. flush reports failure as false instead of throwing.
 */
package com.dianping.znct.holy.printer.core;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.OutputStream;

public class PrintOutputStream {
    static {
        b.a("fab32ce46d637407ccbb6ef067d806dd");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped stream; no method here closes it.
     */
    private OutputStream mOutPut;
    /**
     * Bytes written since construction or the last checkForWait; it is the only input to the delay
     * calculation.
     */
    private int mMaxLen = 0;

    public PrintOutputStream(OutputStream output) {
        if (PatchProxy.isSupport(new Object[]{output}, this, changeQuickRedirect, false, "8e16a1c9a00f11ba9cb301a7e31ad4c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{output}, this, changeQuickRedirect, false, "8e16a1c9a00f11ba9cb301a7e31ad4c8");
            return;
        }
        this.mOutPut = output;
        mMaxLen = 0;
    }

    public void write(byte[] data) throws IOException {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "be28c61dc0b0347f064a5382b4063e7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "be28c61dc0b0347f064a5382b4063e7f");
            return;
        }
        // The count is raised before writing, so bytes from a write that throws are still counted.
        mMaxLen += data.length;
        this.mOutPut.write(data);
    }

    public void write(byte data) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Byte(data)}, this, changeQuickRedirect, false, "fee4bc906333a03ed522022a8a19bbd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(data)}, this, changeQuickRedirect, false, "fee4bc906333a03ed522022a8a19bbd6");
            return;
        }
        mMaxLen++;
        this.mOutPut.write(data);
    }

    public void checkForWait() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "671fe9c853c940ae649ecc5aba5b963e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "671fe9c853c940ae649ecc5aba5b963e");
            return;
        }
        int speed = 4800;
        // Integer division keeps only whole seconds at 4800 bytes per second. For example, 10000
        // bytes gives 2, so 2000 ms; 20000 bytes gives 4, so 4000 ms.
        long delay = (mMaxLen / speed) * 1000;
        // Any count under 14400 bytes, including zero, gets the 3000 ms floor.
        if (delay < 3000) {
            delay = 3000;
        }
        try {
            // Blocks the calling thread. If interrupted, the trace is printed and the counter is
            // still reset below.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mMaxLen = 0;
    }

    public boolean flush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f312ab99dab11473bdf1a94fe25d1839", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f312ab99dab11473bdf1a94fe25d1839");
        }
        // An IOException from the wrapped stream is turned into a false return.
        boolean flushOk = true;
        try {
            mOutPut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            flushOk = false;
        }
        return flushOk;
    }

}
