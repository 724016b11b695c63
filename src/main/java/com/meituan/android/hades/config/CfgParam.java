/*
 * Serializable holder of four strings that Gson maps to the JSON keys k_p_c, p_l_r_w, f_b_c and
 * cfgDigest; it has no behaviour of its own beyond its public fields.
 */
package com.meituan.android.hades.config;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CfgParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("k_p_c")
    public String kpcVersion;
    @SerializedName("p_l_r_w")
    public String plrwVersion;
    @SerializedName("f_b_c")
    public String fbcVersion;
    @SerializedName("cfgDigest")
    public String cfgDigest;

    static {
        Paladin.record(8888172326753533512L);
    }
}
