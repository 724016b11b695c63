/*
 * Serializable data model that adds one boolean flag, sign, to what TokenBaseModel defines. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.meituan.epassport.libcore.modules.rmsaccount.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class RmsSignUpSmsModel extends TokenBaseModel implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.a("00056760f9f3b316b37b4adaff2e1e1f");
  }

  /**
   * Defaults to false, so it reads as false until setSign is called.
   */
  private boolean sign;

  public boolean isSign() {
    return sign;
  }

  public void setSign(boolean sign) {
    this.sign = sign;
  }
}
