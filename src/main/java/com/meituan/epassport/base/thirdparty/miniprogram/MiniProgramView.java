/*
 * Adds nothing to BaseView, so this view's contract is BaseView's alone.
 */
package com.meituan.epassport.base.thirdparty.miniprogram;

import com.meituan.epassport.base.ui.BaseView;

public interface MiniProgramView extends BaseView {
}
