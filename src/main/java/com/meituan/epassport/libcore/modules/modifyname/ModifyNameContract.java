/*
 * Adds no members; everything is inherited from RefreshView.
 */
package com.meituan.epassport.libcore.modules.modifyname;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface ModifyNameContract extends RefreshView {
}
