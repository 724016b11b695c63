/*
 * Adds nothing beyond RefreshView's inherited members.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface RegisterSubAccountContract extends RefreshView {
}
