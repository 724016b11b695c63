/*
 * Empty contract; its members all come from RefreshView.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface WaimaiVerifyContract extends RefreshView {
}
