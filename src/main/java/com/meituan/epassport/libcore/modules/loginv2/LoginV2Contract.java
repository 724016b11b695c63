/*
 * Adds nothing to RefreshView; it serves as this module's contract type.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface LoginV2Contract extends RefreshView {
}
