/*
 * Holds three text fields (title, tip, subTip), a scene string and an int process in a
 * serializable bean; the constructor fills the four strings and fixes process at 1, after which
 * title, tip and subTip can be changed through setters while scene and process have only getters.
 */
package com.meituan.android.paybase.fingerprint.bean;

import com.meituan.android.paladin.b;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class VerifyFingerprintParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeping this value fixed lets instances serialized earlier still deserialize after the class
     * changes.
     */
    private static final long serialVersionUID = -2223103507764901588L;

    private String title;
    private String tip;
    private String subTip;
    private String scene;
    private int process;

    static {
        b.a("414e05adcf9bea751e6aa4c4632cebe3");
    }

    public VerifyFingerprintParam(String title, String tip, String subTip, String scene) {
        // Hands the call to a hot patch when one is installed
        Object[] os = {title, tip, subTip, scene};
        ChangeQuickRedirect changeQuickRedirect = VerifyFingerprintParam.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "2b241cc3c0874901f9c110c072d66996",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "2b241cc3c0874901f9c110c072d66996");
            // Returning here skips the assignments below, so the dispatched patch alone decides
            // how the fields are set.
            return;
        }
        // On the unpatched path process is always 1, and no setter changes it later.
        process = 1;
        this.title = title;
        this.tip = tip;
        this.subTip = subTip;
        this.scene = scene;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getSubTip() {
        return subTip;
    }

    public void setSubTip(String subTip) {
        this.subTip = subTip;
    }

    public String getScene() {
        return scene;
    }

    public int getProcess() {
        return process;
    }

    /**
     * Repeats the literal from serialVersionUID, so both must be edited together.
     */
    public static long getSerialVersionUID() {
        return -2223103507764901588L;
    }
}
