/*
 * Empty contract that only restates RefreshView for this module.
 */
package com.meituan.epassport.libcore.modules.chooseaccount;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface ChooseAccountContract extends RefreshView {
}
