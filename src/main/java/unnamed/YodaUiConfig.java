/*
 * Holds screen options in a fluent builder and exposes them through the ScreenParams getters.
 * create and the constructor start from defaults: mode 1, theme -1, both titles null, faceMaskMode
 * 0 and an empty JSON object. Each setter returns this so calls chain, for example
 * create().setTheme(id).setFaceMaskMode(1).
 */
package unnamed;

import android.support.annotation.StyleRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class YodaUiConfig implements ScreenParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mode;
    public int theme;
    public String toolbarTitle;
    public String subtitle;
    public int faceMaskMode;
    /**
     * Not null after construction unless assigned directly, because setUiConfig ignores a null
     * argument.
     */
    public JSONObject uiConfig;

    static {
        com.meituan.android.paladin.a.c(-2793166091171750277L);
    }

    public YodaUiConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15018569)) {
            PatchProxy.accessDispatch(args, this, redirect, 15018569);
            return;
        }
        this.mode = 1;
        this.theme = -1;
        this.toolbarTitle = null;
        this.subtitle = null;
        this.faceMaskMode = 0;
        this.uiConfig = new JSONObject();
    }

    public YodaUiConfig setFaceMaskMode(int faceMaskMode) {
        Object[] args = {new Integer(faceMaskMode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4226546)) {
            return (YodaUiConfig) PatchProxy.accessDispatch(args, this, redirect, 4226546);
        }
        // Each change of the mask mode is logged before it is stored.
        Logger.log("YodaUIConfig", "setFaceMaskMode, mode = " + faceMaskMode, true);
        this.faceMaskMode = faceMaskMode;
        return this;
    }

    public static YodaUiConfig create() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12878305)) {
            return (YodaUiConfig) PatchProxy.accessDispatch(args, null, redirect, 12878305);
        }
        return new YodaUiConfig();
    }

    @Override
    public int getCode() {
        // Returns the value last passed to setFaceMaskMode, 0 by default.
        return this.faceMaskMode;
    }

    @Override
    public String getTitle() {
        return this.subtitle;
    }

    @Override
    public JSONObject getExtras() {
        return this.uiConfig;
    }

    @Override
    public int getTheme() {
        // -1 until setTheme supplies a style resource id.
        return this.theme;
    }

    @Override
    public String getUrl() {
        // Returns the string given to setToolbarTitle, null by default.
        return this.toolbarTitle;
    }

    public YodaUiConfig setTheme(@StyleRes int styleId) {
        this.theme = styleId;
        return this;
    }

    public YodaUiConfig setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
        return this;
    }

    public YodaUiConfig setUiConfig(JSONObject uiConfig) {
        Object[] args = {uiConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2733537)) {
            return (YodaUiConfig) PatchProxy.accessDispatch(args, this, redirect, 2733537);
        }
        // A null argument keeps the current JSON object instead of clearing it.
        if (uiConfig != null) {
            this.uiConfig = uiConfig;
        }
        return this;
    }
}
