/*
 * Unchecked exception that carries an InstallErrorCode, takes the code's toString as its message
 * and exposes the code through getErrorCode.
 */
package com.meituan.doraemon.install.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.doraemon.sdk.install.exception.InstallErrorCode;

public class InstallException extends RuntimeException {
  public static ChangeQuickRedirect changeQuickRedirect;
  private InstallErrorCode code;

  /**
   * A null code throws NullPointerException in the super call before anything else runs. When
   * PatchProxy redirects the constructor, code is left unset and getErrorCode returns null.
   */
  public InstallException(InstallErrorCode installErrorCode) {
    super(installErrorCode.toString());
    Object[] objArr = {installErrorCode};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "668fe75f1ea27d4525a22b22f9ef5220", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "668fe75f1ea27d4525a22b22f9ef5220");
      return;
    }
    this.code = installErrorCode;
  }

  public InstallErrorCode getErrorCode() {
    return this.code;
  }
}
