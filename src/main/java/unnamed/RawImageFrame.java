/*
 * Holds a RawImage with a Rect of bounds in two public writable fields, both null until set. It
 * has no behaviour of its own.
 */
package unnamed;

import android.graphics.Rect;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.robust.ChangeQuickRedirect;

public class RawImageFrame {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Rect bounds;
    public RawImage rawImage;

    static {
        com.meituan.android.paladin.a.c(-962011970924539277L);
    }
}
