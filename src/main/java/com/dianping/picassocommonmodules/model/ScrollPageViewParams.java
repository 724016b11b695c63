/*
 * Turns a scroll-page model's dot color strings into ARGB ints, falling back to fixed gray and
 * white defaults when a string is empty or cannot be parsed. switchModel lets the superclass take
 * the model first, then fills both color fields.
 */
package com.dianping.picassocommonmodules.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.dianping.picasso.model.params.PicassoModelParams;
import com.meituan.android.paladin.b;

public class ScrollPageViewParams extends PicassoModelParams<ScrollPageViewModel> {

    private static int DEFAULT_NORMAL = 0xff888888;
    private static int DEFAULT_SELECT = 0xffffffff;
    public int dotColorNormalColor;
    public int dotColorSelectedColor;

    static {
        b.a("67cfb5350a7b592054d9864705b954f9");
    }

    @Override
    public void switchModel(ScrollPageViewModel model) {
        super.switchModel(model);
        // Hidden models return before any color work, so both color fields keep whatever values
        // they held before.
        if (model.hidden) {
            return;
        }
        // The default is set before parsing so a failed parse keeps it: "#ff0000" yields
        // 0xffff0000, while "bogus" makes Color.parseColor throw and leaves 0xff888888.
        dotColorNormalColor = DEFAULT_NORMAL;
        if (!TextUtils.isEmpty(model.dotColorNormal)) {
            try {
                dotColorNormalColor = Color.parseColor(model.dotColorNormal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dotColorSelectedColor = DEFAULT_SELECT;
        if (!TextUtils.isEmpty(model.dotColorSelected)) {
            try {
                dotColorSelectedColor = Color.parseColor(model.dotColorSelected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
