/*
 * Rejects any media format whose mime value is not AAC audio (audio/mp4a-latm) by throwing
 * InvalidOutputFormatException that names the actual type; a matching format returns with no
 * effect.
 */
package unnamed;

import android.media.MediaFormat;

import com.dianping.video.videofilter.transcoder.engine.InvalidOutputFormatException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AacFormatChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1734038933099565262L);
    }

    public static void verifyAacFormat(MediaFormat mediaFormat) {
        Object[] objArr = {mediaFormat};
        ChangeQuickRedirect changeQuickRedirect = AacFormatChecker.changeQuickRedirect;
        // When PatchProxy reports support for this call, the call goes to accessDispatch and the
        // check below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6321998)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6321998);
            return;
        }
        String string = mediaFormat.getString("mime");
        // With the literal first, a null mime value fails the check and is reported as null rather
        // than throwing NullPointerException.
        if (!"audio/mp4a-latm".equals(string)) {
            StringBuilder sb = new StringBuilder(
                    "Audio codecs other than AAC is not supported, actual mime type: ");
            sb.append(string);
            throw new InvalidOutputFormatException(sb.toString());
        }
    }
}
