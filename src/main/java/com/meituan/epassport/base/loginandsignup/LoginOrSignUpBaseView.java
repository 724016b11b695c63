/*
 * Marker interface that adds no methods of its own to ActionCallback2.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.ActionCallback2;

public interface LoginOrSignUpBaseView extends ActionCallback2 {
}
