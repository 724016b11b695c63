/*
 * Adds nothing of its own; every member is inherited from RefreshView.
 */
package com.meituan.epassport.libcore.modules.bindphonev2;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface BindPhoneV2Contract extends RefreshView {
}
