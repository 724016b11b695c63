/*
 * Marker interface for the sign-up screen that adds nothing beyond ActionCallback2.
 */
package com.meituan.epassport.base.signup;

import com.meituan.epassport.base.ActionCallback2;

public interface SignUpView extends ActionCallback2 {
}
