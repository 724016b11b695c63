/*
 * Token response that adds a result string and an isExist flag, both read-only here; the getter
 * isExist has the same name as the field.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class NormalResponse extends TokenBaseModel implements Serializable {
    static {
        b.a("3d5353ac23d758d5d0496d7a5735ceae");
    }

    private String result;
    private boolean isExist;

    public String getResult() {
        return result;
    }

    public boolean isExist() {
        return isExist;
    }
}
