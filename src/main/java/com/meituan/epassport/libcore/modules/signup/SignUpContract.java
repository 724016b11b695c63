/*
 * Empty contract whose members all come from RefreshView.
 */
package com.meituan.epassport.libcore.modules.signup;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface SignUpContract extends RefreshView {
}
