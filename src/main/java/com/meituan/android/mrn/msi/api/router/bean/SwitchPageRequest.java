/*
 * Open-page request used to switch pages: the inherited URL, params and options plus an id, all
 * printed by toString.
 */
package com.meituan.android.mrn.msi.api.router.bean;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SwitchPageRequest extends OpenUrlWithResultCustomRequest {

    public String id;

    @Override
    public String toString() {
        return "SwitchPageRequest{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", params=" + params +
                ", options=" + options +
                '}';
    }
}
