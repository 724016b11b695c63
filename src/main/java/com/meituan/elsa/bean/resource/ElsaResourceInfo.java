/*
 * Plain data holder for one effect resource: its ids and names, display text and icon, an optional
 * shader id and music URL, one adjustable filter parameter with its default and range, and a
 * compatibility version string; it has no behaviour.
 */
package com.meituan.elsa.bean.resource;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ElsaResourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(571175766766839715L);
    }
    public int id;
    public String name;
    public String ddBundleName;
    public String data;

    public String iconText;
    public String shaderId; //滤镜针对shader的Id
    public String musicUrl; //音乐的url
    public String iconPicUrl;

    //支持滤镜调节的属性放在这（滤镜用）
    public String paramName;
    public float defaultValue;
    public float maxValue;
    public float minValue;

    //兼容性(渲染sdk能兼容的素材版本)
    public String compatVersion;
}
