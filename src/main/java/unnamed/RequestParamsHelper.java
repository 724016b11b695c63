/*
 * Static helpers that look text up through the EPassportI18nHolder manager only when
 * getRequiredParams().j() returns true. Otherwise they hand back the source string unchanged.
 */
package unnamed;

import com.meituan.epassport.base.ParamsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 本类仅对EPassportI18nManager的接口进行封装，业务上使用，不再关心参数的设置，即不再关心当前参数的情况。
 */
public class RequestParamsHelper {
  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    com.meituan.android.paladin.a.c(4395058482298198908L);
  }

  public static String encrypt(String text, String source) {
    Object[] objArr = {text, source};
    ChangeQuickRedirect changeQuickRedirect = RequestParamsHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4088730)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4088730);
    }
    // The flag is read on every call, so a change in the required params applies at once. With the
    // flag off, text is ignored and source is returned.
    if (ParamsManager.INSTANCE.getRequiredParams().j()) {
      return EPassportI18nHolder.getManager().getText(text, source);
    }
    return source;
  }

  public static String encryptWithParams(String text, Map<String, Object> hashMap, String source) {
    Object[] objArr = {text, hashMap, source};
    ChangeQuickRedirect changeQuickRedirect = RequestParamsHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 151354)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 151354);
    }
    if (ParamsManager.INSTANCE.getRequiredParams().j()) {
      // Same check as encrypt, but the manager also gets the map for getFormattedText. This class
      // passes the map through untouched.
      return EPassportI18nHolder.getManager().getFormattedText(text, hashMap, source);
    }
    return source;
  }

  /** The text for key in the user's language when i18n is on; source otherwise (see encrypt). */
  public static String getString(String key, String source) {
    return encrypt(key, source);
  }
}
