package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 图标提供接口
 */
public interface IconProvider {

    /**
     * @param level 档位
     * @return 图标
     */
    Drawable getConnectionIcon(int level);

    /**
     * @return 图标
     */
    Drawable getVoiceChangeIcon(int isOpen);

    /**
     * @return 图标
     */
    Drawable getVipIcon(int isOpen);

    /** The divider under a section's header row; null for the page's own. */
    Drawable getHeaderDividerDrawable(int section);

    Drawable getFooterDividerDrawable(int section);

    /** The background of a section's header and footer rows; null for none. */
    Drawable getHeaderFooterBackground(int section);
}
