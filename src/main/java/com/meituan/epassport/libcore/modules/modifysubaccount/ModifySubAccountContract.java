/*
 * Empty contract; all of its members come from RefreshView.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface ModifySubAccountContract extends RefreshView {
}
