/*
 * Plain image holder whose type the constructor derives from the size and the source strings. 0
 * means a local image name, 1 a network URL, and 2 covers every other case.
 */
package com.dianping.richtext.model;

import android.text.TextUtils;

import com.meituan.android.paladin.a;

public class ImageModel {

    static {
        a.c(-3933570288700124392L);
    }

    /**
     * The type starts at 2 and changes only when both sizes are positive. For example, width 0 and
     * height 40 with a non-empty url keeps type 2. Width 40 and height 40 with a name gives 0,
     * even if a url is also set.
     */
    public ImageModel(String imageName, String url, float width, float height, String link, final String linkAction, final int kerning) {
        this.type = 2;
        this.imageName = imageName;
        this.url = url;
        this.width = width;
        this.height = height;
        this.link = link;
        this.linkAction = linkAction;
        this.kerning = kerning;
        // 只有宽高有效时才区分本地图片(0)和网络图片(1)
        if (width > 0 && height > 0) {
            if (!TextUtils.isEmpty(imageName)) {
                type = 0;
            } else if (!TextUtils.isEmpty(url)) {
                type = 1;
            }
        }
    }

    /**
     * 枚举确认是哪种数据类型
     */
    public int type;
    public String imageName;
    public String url;
    public float width;
    public float height;
    public String link;
    public String linkAction;
    public int kerning = 0;

}
