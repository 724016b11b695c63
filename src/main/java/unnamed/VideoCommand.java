/*
 * Gives this codec result its command code, which command() returns as the constant 40.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoCommand extends CodecResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7839107031433723995L);
    }

    @Override
    public int command() {
        return 40;
    }
}
