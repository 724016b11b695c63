/*
 * Declares clipboard operations for reading, replacing and checking clip data, and tags them with
 * the Pasteboard permission annotation.
 */
package unnamed;

import android.content.ClipData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.privacy.interfaces.RequiresPermission;

@RequiresPermission("Pasteboard")
public interface ClipboardAccess {

    @Nullable
    ClipData getClipData();

    void setClipData(@NonNull ClipData clip);

    /**
     * @return 剪切板中是否有数据
     */
    boolean hasClipData();
}
