package com.meituan.epassport.debug.secret;

import com.meituan.epassport.base.ui.BaseView2;

/**
 * Marker interface that adds no members to BaseView2.
 */
public interface SecretSsoContract extends BaseView2 {
}
