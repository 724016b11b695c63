package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Transit 跳转处理器接口
 */
public interface TransitJumpHandler {
    /**
     * 处理 Transit 跳转
     *
     * @param context 上下文
     * @param intent  跳转 Intent
     */
    void handleTransitJump(Context context, Intent intent) throws Throwable;
}
