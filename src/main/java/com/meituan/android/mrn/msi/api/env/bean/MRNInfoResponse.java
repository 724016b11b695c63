/*
 * Response bean for an MSI environment-info call. The constructor presets both version fields, and
 * meta stays null until a caller sets it.
 */
package com.meituan.android.mrn.msi.api.env.bean;

import com.meituan.android.mrn.msi.api.BaseMsiResponse;
import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

@MsiSupport
public class MRNInfoResponse extends BaseMsiResponse {

    public MRNInfoResponse() {
        MRNVersion = "3.1241.201";
        MRNBaseVersion = "";
    }

    public String MRNBaseVersion;

    public String MRNVersion;

    public Map<String,Object> meta;

}
