/*
 * Holds a fixed list of thirteen share-icon asset file names, all in webp format, in a single
 * public static array.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ShareIconConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3851609477333648837L);
    }

    /**
     * Only the array reference is final, so any code can still reassign its elements. Entries
     * appear in the order listed.
     */
    public static final String[] shareIconNames = new String[]{
            "share_ic_base_share_weixin_b.webp",
            "share_ic_base_share_weixin_circle_b.webp",
            "share_ic_base_weixin_mini_program_b.webp",
            "share_ic_base_share_qq_b.webp",
            "share_ic_base_share_qzone_b.webp",
            "share_ic_base_generate_poster.webp",
            "share_ic_base_save_poster.webp",
            "share_ic_base_share_copy.webp",
            "share_ic_base_share_feedback.webp",
            "share_ic_base_share_micar.webp",
            "share_ic_base_share_more.webp",
            "share_ic_base_share_password.webp",
            "share_ic_base_share_report.webp"
    };
}
