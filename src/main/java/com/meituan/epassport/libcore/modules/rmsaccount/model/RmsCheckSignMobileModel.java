/*
 * Serializable data model that carries one token string on top of whatever DataBaseModel defines.
 * @Keep stops code shrinking from removing or renaming the class.
 */
package com.meituan.epassport.libcore.modules.rmsaccount.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.epassport.libcore.networkv2.model.DataBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class RmsCheckSignMobileModel extends DataBaseModel implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.a("f0adc3f021c1201ae8f2f2f52e23784e");
  }

  /**
   * Null until setToken is called. Nothing here validates the value.
   */
  private String token;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
