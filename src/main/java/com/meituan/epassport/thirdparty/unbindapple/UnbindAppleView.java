/*
 * Callbacks through which the unbind presenter reports success, or the failure's throwable, to the
 * screen.
 */
package com.meituan.epassport.thirdparty.unbindapple;

import com.meituan.epassport.base.ui.BaseView2;

public interface UnbindAppleView extends BaseView2 {
    void onUnbindSuccess();

    void onUnbindError(Throwable throwable);
}
