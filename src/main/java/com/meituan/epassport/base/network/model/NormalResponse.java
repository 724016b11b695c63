/*
 * Adds a result string and an existence flag to the token-carrying base, exposing both through
 * getters.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class NormalResponse extends TokenBaseModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-3901991898259102077L);
    }

    public String result;

    public boolean isExist;

    public String getResult() {
        return result;
    }

    /**
     * Shares its name with the field; Java keeps fields and methods apart, so both coexist.
     */
    public boolean isExist() {
        return isExist;
    }
}
