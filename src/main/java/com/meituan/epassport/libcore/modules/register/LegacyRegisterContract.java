/*
 * Deprecated contract that only restates RefreshView.
 */
package com.meituan.epassport.libcore.modules.register;

import com.meituan.epassport.libcore.ui.RefreshView;

@Deprecated
public interface LegacyRegisterContract extends RefreshView {
}
