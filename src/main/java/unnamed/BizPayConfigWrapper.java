/*
 * Adapts a lite configuration delegate to the full MTBizPayConfigDelegate interface. Most getters
 * forward to the stored delegate and, when it is null, return a fixed fallback: an empty string
 * for channel, flavor, name, version, city, location, user and key text; null for the application,
 * custom parameters, cookies and several strings; -1 for the app id; false for debug; and 16 for
 * the resource load config. A second group returns constant strings without touching the delegate,
 * and a third returns null with no check at all. Each method that contains a PatchProxy check
 * returns the dispatched result instead of its own body when that check succeeds.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.delegate.MTBizPayLiteConfigDelegate;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

/**
 * Besides the static patch handle, its only state is delegate. Because that field is public and
 * reread on every call, replacing or clearing it after construction changes what each forwarding
 * getter reports from then on.
 */
public class BizPayConfigWrapper implements MTBizPayConfigDelegate {
    /**
     * Static handle passed into every PatchProxy check in this class; each check pairs it with a
     * numeric id of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of all forwarded values; it may be null, in which case each forwarding getter returns
     * its fallback instead of throwing.
     */
    public MTBizPayLiteConfigDelegate delegate;

    static {
        // Runs once when the class is loaded, before any constructor or getter can execute.
        com.meituan.android.paladin.a.c(-4488762285687457026L);
    }

    /**
     * Stores any lite delegate; the BizPayLiteConfigBase overload below writes to the same field,
     * so both constructors produce instances that behave the same way.
     */
    @Deprecated
    public BizPayConfigWrapper(MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate) {
        Object[] objArr = {mTBizPayLiteConfigDelegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is dispatched, the field assignment in the else branch is skipped, so
        // delegate stays null unless the replacement sets it, and every forwarding getter then
        // yields its fallback.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1393535)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1393535);
        } else {
            this.delegate = mTBizPayLiteConfigDelegate;
        }
    }

    @Override
    public String getAppChannel() {
        // The empty array is the argument list handed to PatchProxy, because this getter takes no
        // parameters; methods with parameters pack them into this array instead.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15991025)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15991025);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        // With no delegate this returns "" rather than null, so a caller cannot tell a missing
        // delegate from one that reports an empty channel.
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getAppChannel() : "";
    }

    @Override
    public String getAppFlavor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7781017)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7781017);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getAppFlavor() : "";
    }

    @Override
    public int getAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8462977)) {
            // The dispatched Object is cast to Integer and unboxed, so a replacement returning
            // null here would throw a NullPointerException.
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8462977)).intValue();
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.getAppId();
        }
        // -1 marks that no delegate is present; any value the delegate returns, including -1
        // itself, passes through unchanged.
        return -1;
    }

    @Override
    public String getAppName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10219011)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10219011);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getAppName() : "";
    }

    @Override
    public String getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13970942)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13970942);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getAppVersion() : "";
    }

    @Override
    public Application getApplication() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2568877)) {
            return (Application) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2568877);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.getApplication();
        }
        // Callers that need an Application or Context from this config must handle null when no
        // delegate is set.
        return null;
    }

    @Override
    public int getCashierResourceLoadConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2893277)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2893277)).intValue();
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        // 16 is returned only when the delegate is null; otherwise the delegate's own value is
        // returned as is.
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getCashierResourceLoadConfig() : 16;
    }

    @Override
    public String getCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1930149)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1930149);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getCityId() : "";
    }

    @Override
    public HashMap<String, String> getCustomParameters() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7055825)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7055825);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.getCustomParameters();
        }
        // Unlike the text getters above, this falls back to null, not an empty map, so callers
        // iterating the result must check for null first.
        return null;
    }

    @Override
    public String getDebugPayHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8064162)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8064162);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.getDebugPayHost();
        }
        // Null fallback, like getEnvironment, getHttpCookies, getNBApp, getNBCustomParams and
        // getUnionId below, whereas getNBAppVersion and the location and user getters fall back to
        // "".
        return null;
    }

    @Override
    public String getEnvironment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 153407)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 153407);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.getEnvironment();
        }
        return null;
    }

    @Override
    public List<HttpCookie> getHttpCookies() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14242471)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14242471);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.getHttpCookies();
        }
        return null;
    }

    @Override
    public String getLatitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5326193)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5326193);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getLatitude() : "";
    }

    @Override
    public String getLongitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16280533)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16280533);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getLongitude() : "";
    }

    @Override
    public String getNBApp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15353860)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15353860);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.getNBApp();
        }
        return null;
    }

    @Override
    public String getNBAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1215509)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1215509);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getNBAppVersion() : "";
    }

    @Override
    public String getNBCustomParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7315615)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7315615);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.getNBCustomParams();
        }
        return null;
    }

    @Override
    public String getUnionId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11409668)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11409668);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.getUnionId();
        }
        return null;
    }

    @Override
    public String getUserId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1698205)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1698205);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getUserId() : "";
    }

    @Override
    public String getUserToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16234503)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16234503);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getUserToken() : "";
    }

    @Override
    public String getWechatKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10424883)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10424883);
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        return mTBizPayLiteConfigDelegate != null ? mTBizPayLiteConfigDelegate.getWechatKey() : "";
    }

    @Override
    public boolean isDebug() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1525714)) {
            // The dispatched result is unboxed from Boolean, so a replacement must return a
            // non-null Boolean.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1525714)).booleanValue();
        }
        MTBizPayLiteConfigDelegate mTBizPayLiteConfigDelegate = this.delegate;
        if (mTBizPayLiteConfigDelegate != null) {
            return mTBizPayLiteConfigDelegate.isDebug();
        }
        // Without a delegate, debug behaviour is reported as off.
        return false;
    }

    /**
     * The assignment to the delegate field compiles only because BizPayLiteConfigBase is an
     * MTBizPayLiteConfigDelegate, so this overload is a narrower form of the deprecated one.
     */
    public BizPayConfigWrapper(BizPayLiteConfigBase bizPayLiteConfigBase) {
        Object[] objArr = {bizPayLiteConfigBase};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3958684)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3958684);
        } else {
            this.delegate = bizPayLiteConfigBase;
        }
    }

    /**
     * This getter and the four NB getters after it ignore the delegate entirely, so a delegate
     * cannot change their values; only a dispatched patch can.
     */
    @Override
    public String getNBColor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10654421)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10654421);
        }
        // The same literal is returned on every call, whether or not a delegate is set.
        return "FF3B0A";
    }

    @Override
    public String getNBOpenType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11550805)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11550805);
        }
        return "new_window";
    }

    @Override
    public String getNBPlatform() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2580294)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2580294);
        }
        return "touch";
    }

    @Override
    public String getNBShowNav() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11571934)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11571934);
        }
        return "0";
    }

    @Override
    public String getNBSource() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 599793)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 599793);
        }
        return "i_biz_cashier";
    }

    /**
     * Unlike the constant getters, getNBUUID, getClientId and getWebSite have no PatchProxy check,
     * so they always return null and cannot be redirected by a patch.
     */
    @Override
    public String getNBUUID() {
        return null;
    }

    @Override
    public String getClientId() {
        return null;
    }

    @Override
    public String getWebSite() {
        return null;
    }

    /**
     * A fixed "1" that, like the NB constants, does not depend on the delegate.
     */
    @Override
    public String getLoginType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3246405)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3246405);
        }
        return "1";
    }

    /**
     * The argument is ignored and no PatchProxy check is made, so this and getJavaScriptString
     * below always return null for every input string.
     */
    @Override
    public MTBizPaySDKAddJavaScriptInterfaceParam getJavaScriptInterface(String str) {
        return null;
    }

    @Override
    public MTBizPaySDKEvalJavaScriptParam getJavaScriptString(String str) {
        return null;
    }
}
