/*
 * Aggregates one speed-test record: identity, city, coordinates, app and scene fields, plus nested
 * WifiResult, PingResult and DownloadResult objects and an upload figure. toString embeds each
 * nested object's own toString, so a null part prints as null.
 */
package com.meituan.android.pin.bosswifi.speedtest.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class TestSpeedResult {

    static {
        b.a(3098051234486284926L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String uuid;
    public String cityId;
    public double lat;
    public double lng;
    public String appName;
    public String scene;
    /**
     * The field is named wifiInfo, but toString labels it wifiResult.
     */
    public WifiResult wifiInfo;
    public PingResult pingResult;
    public DownloadResult downloadResult;
    public long maxUploadSpeed;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5002675)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5002675);
        }
        // Log lines show wifiResult= for the wifiInfo field, so search logs by the label, not by
        // the field name.
        return "TestSpeedResult{" +
                "uuid='" + uuid + '\'' +
                ", cityId=" + cityId +
                ", lat=" + lat +
                ", lng=" + lng +
                ", appName='" + appName + '\'' +
                ", scene='" + scene + '\'' +
                ", wifiResult=" + wifiInfo +
                ", pingResult=" + pingResult +
                ", downloadResult=" + downloadResult +
                ", maxUploadSpeed=" + maxUploadSpeed +
                '}';
    }
}
