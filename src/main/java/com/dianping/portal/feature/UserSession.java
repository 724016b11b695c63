/*
 * Exposes the session token, login state and CommonUser, plus calls to log out and to start login.
 */
package com.dianping.portal.feature;

import com.dianping.portal.model.CommonUser;

public interface UserSession {
  /**
   * 获取用户登录态token
   *
   * @return token
   */
  String getToken();

  boolean isLogin();

  CommonUser getUser();

  void logout();

  void gotoLogin();

}
