package unnamed;

import android.content.ClipData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.privacy.interfaces.RequiresPermission;

/**
 * 操作剪贴板
 */
@RequiresPermission("Pasteboard")
public interface ClipboardService {

    /**
     * 设置剪贴板内容
     *
     * @param type 调用方标识
     * @param clipData 用于剪贴板的ClipData
     */
    void setClip(String type, @NonNull ClipData clipData);

    /**
     * 判断剪贴板是否拥有内容
     *
     * @param type 调用方标识
     * @return 剪贴板是否有内容
     */
    boolean hasClip(String type);

    /**
     * 获取剪贴板内容
     *
     * @param type 调用方标识
     * @return 保存在剪贴板中的ClipData
     */
    @Nullable
    ClipData getClip(String type);
}
