/*
 * Configuration record holding an id, a type string with its description, and two integer
 * intervals, each with a plain getter and setter; only the constructor is routed through the
 * `PatchProxy` check.
 */
package com.meituan.adview.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.android.turbo.annotations.JsonType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
@JsonType
public class AdvertConfig {
    /**
     * Patch hook consulted only by the constructor; the getters and setters are never redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String type;
    public String typeDescription;
    public int loopInterval;
    public int playInterval;

    static {
        b.a("");
    }

    public AdvertConfig() {
        // 热修复补丁入口
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AdvertConfig.changeQuickRedirect;
        // If a patch applies, the constructor returns early, and `type` and `typeDescription` stay
        // null instead of empty.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        // Only the two strings get defaults; `id`, `loopInterval` and `playInterval` keep Java's
        // default 0.
        type = "";
        typeDescription = "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public int getLoopInterval() {
        return loopInterval;
    }

    public void setLoopInterval(int loopInterval) {
        this.loopInterval = loopInterval;
    }

    public int getPlayInterval() {
        return playInterval;
    }

    public void setPlayInterval(int playInterval) {
        this.playInterval = playInterval;
    }
}
