/*
 * Carries the options for opening a page: intent-style target fields (action, category, class,
 * package, type), a request code, launch flags, extra arguments and animation names. The
 * constructor fills in launch defaults and toString renders every field for logging. Both first
 * ask PatchProxy.isSupport; when it returns true the call is handed to accessDispatch and the
 * normal body is skipped.
 */
package com.meituan.android.mrn.router;

import android.support.annotation.Keep;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.mrn.utils.collection.MapTypeAdapter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Kept from shrinking and renaming because Gson matches every field except extraParams by its Java
 * name.
 */
@Keep
public class OpenPageOption {
    /**
     * Request code the constructor assigns when none is supplied.
     */
    public static final int DEFAULT_REQUEST_CODE = 1;
    // Robust hot-patch redirect; when set, patched methods are dispatched through it
    public static ChangeQuickRedirect changeQuickRedirect;
    public String action;
    public String category;
    public String className;
    public String packageName;
    public String type;
    public int requestCode;
    public boolean isPresent;
    public boolean isForResult;
    public boolean limitToPackage;
    /**
     * Read from the JSON key "extraArgs" and converted by MapTypeAdapter instead of Gson's default
     * map handling.
     */
    @JsonAdapter(MapTypeAdapter.class)
    @SerializedName("extraArgs")
    public Map<String, Object> extraParams;
    public boolean checkEncode;
    public boolean overridePendingTransition;
    public String enterAnim;
    public String exitAnim;
    public boolean isTransparent;
    public boolean hideLoading;

    static {
        a.c(761882000868487574L);
    }

    /**
     * Gson uses this no-arg constructor when it is present, so a JSON object without, say,
     * "isForResult" still yields isForResult == true.
     */
    public OpenPageOption() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OpenPageOption.changeQuickRedirect;
        // When a patch takes over, the defaults below are not set, so requestCode stays 0 and
        // every flag stays false unless the patch sets them.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 16448404)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 16448404);
            return;
        }
        // isTransparent and hideLoading get no default here and stay false; the strings and
        // extraParams stay null.
        requestCode = DEFAULT_REQUEST_CODE;
        isPresent = false;
        isForResult = true;
        limitToPackage = true;
        checkEncode = true;
        overridePendingTransition = false;
    }

    @Override
    public String toString() {
        // Yields text like OpenPageOption{action='null', ..., requestCode=1, ...}, where string
        // fields are single-quoted and null prints as null.
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OpenPageOption.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 13607256)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 13607256);
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OpenPageOption{");
        stringBuilder.append("action='");
        stringBuilder.append(this.action);
        stringBuilder.append('\'');
        stringBuilder.append(", category='");
        stringBuilder.append(this.category);
        stringBuilder.append('\'');
        stringBuilder.append(", className='");
        stringBuilder.append(this.className);
        stringBuilder.append('\'');
        stringBuilder.append(", packageName='");
        stringBuilder.append(this.packageName);
        stringBuilder.append('\'');
        stringBuilder.append(", type='");
        stringBuilder.append(this.type);
        stringBuilder.append('\'');
        stringBuilder.append(", requestCode=");
        stringBuilder.append(this.requestCode);
        stringBuilder.append(", isPresent=");
        stringBuilder.append(this.isPresent);
        stringBuilder.append(", isForResult=");
        stringBuilder.append(this.isForResult);
        stringBuilder.append(", limitToPackage=");
        stringBuilder.append(this.limitToPackage);
        // The map is printed through its own toString without quotes, or as null when absent.
        stringBuilder.append(", extraParams=");
        stringBuilder.append(this.extraParams);
        stringBuilder.append(", checkEncode=");
        stringBuilder.append(this.checkEncode);
        stringBuilder.append(", overridePendingTransition=");
        stringBuilder.append(this.overridePendingTransition);
        stringBuilder.append(", enterAnim='");
        stringBuilder.append(this.enterAnim);
        stringBuilder.append('\'');
        stringBuilder.append(", exitAnim='");
        stringBuilder.append(this.exitAnim);
        stringBuilder.append('\'');
        stringBuilder.append(", isTransparent=");
        stringBuilder.append(this.isTransparent);
        stringBuilder.append(", hideLoading=");
        stringBuilder.append(this.hideLoading);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
