/*
 * An interface that adds no members, so its whole contract comes from BaseView2.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.ui.BaseView2;

public interface ForgotPasswordPresenter extends BaseView2 {

}
