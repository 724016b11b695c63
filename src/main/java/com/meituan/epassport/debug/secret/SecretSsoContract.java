package com.meituan.epassport.debug.secret;

import com.meituan.epassport.base.BaseView2;

/**
 * The presenter's lifecycle (BaseView2); it adds no members.
 */
public interface SecretSsoContract extends BaseView2 {
}
