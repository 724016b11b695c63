/*
 * Supplies the current user's id together with an Android Context.
 */
package unnamed;

import android.content.Context;

/**
 * desc: 获取当前用户信息的上下文接口
 */
public interface UserContext {
    String getUserId();
    Context getContext();
}
