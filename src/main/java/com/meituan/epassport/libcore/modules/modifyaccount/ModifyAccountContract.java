/*
 * Empty contract whose members all come from RefreshView.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface ModifyAccountContract extends RefreshView {
}
