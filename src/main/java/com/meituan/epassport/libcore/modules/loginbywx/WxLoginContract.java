/*
 * Empty contract; every member is inherited from RefreshView.
 */
package com.meituan.epassport.libcore.modules.loginbywx;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface WxLoginContract extends RefreshView {
}
