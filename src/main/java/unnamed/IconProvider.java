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
}
