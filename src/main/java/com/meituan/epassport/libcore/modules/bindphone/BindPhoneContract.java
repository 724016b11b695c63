/*
 * Empty contract whose members all come from RefreshView.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface BindPhoneContract extends RefreshView {
}
