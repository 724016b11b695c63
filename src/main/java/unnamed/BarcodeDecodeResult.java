/*
 * Carries a decode step's output as plain public fields with no logic: a list of MBarResult
 * values, a hasResult flag, a text, frame width and height, and a rotation.
 */
package unnamed;

import com.meituan.android.edfu.mbar.camera.decode.MBarResult;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BarcodeDecodeResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4618122412173487673L);
    }

    public List<MBarResult> results;
    public boolean hasResult;
    public String resultText;
    public int frameWidth;
    public int frameHeight;
    public int rotation;
}
