/*
 * Base for the login request types, holding captcha and part type. It is Serializable, so subclass
 * instances can go through Java serialization along with these fields. The subclass factories use
 * the no-argument constructor and set partType through its setter.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public abstract class BaseLoginInfo implements Serializable {
    /**
     * Written as "part_type" by both subclasses' createPostMap. Captcha is not written by either.
     */
    private int partType;
    private String captcha;

    public BaseLoginInfo() {
    }

    /**
     * Subclass constructors call this first and run their own patch check afterwards, so a patch
     * can replace each part separately.
     */
    public BaseLoginInfo(String captcha, int partType) {
        Object[] args = {captcha, partType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d220cb72740ca266598115700fcc17a5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d220cb72740ca266598115700fcc17a5");
            return;
        }
        this.captcha = captcha;
        this.partType = partType;
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
