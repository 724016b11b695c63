/*
 * Deprecated empty contract; all of its members come from RefreshView.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.libcore.ui.RefreshView;

@Deprecated
public interface LegacyLoginContract extends RefreshView {
}
