/*
 * Describes the node a guide layer targets: its lookup data (nodeReg, nodeRef, targetImageUrl,
 * nodeType), inner bounds, offsets, ratios and a source display density.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class RectDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String     nodeReg;
    public int        innerLeft;
    public int        innerRight;
    public int        innerTop;
    public int        innerBottom;
    public int        nodeXOffset;
    public int        nodeYOffset;
    public float      selectRectWidth;
    public float      selectRectHeight;
    public float      centralPointX;
    public float      centralPointY;
    public String     targetURL;
    public float      srcDisplayDensity;
    public int        leftRightSpace;
    public String     nodeRef;
    public String     targetImageUrl;
    public String     nodeType;
    public boolean    nodeTouchable;
    public String     asgId;
    public String     nodeHelp;
    public float      nodeRadioX;
    public float      nodeRadioY;
    public boolean    animatedScroll;

    static {
        a.c(5187652910499271477L);
    }

    /**
     * Falls back to 3 when the stored density is 0, so callers never receive 0; any other value,
     * including a negative one, passes through.
     */
    public float srcDisplayDensity () {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4138388)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4138388);
        }
        if (this.srcDisplayDensity == 0)
            return 3f;
        else
            return this.srcDisplayDensity;
    }

    /**
     * True only for a non-null nodeType other than "cal" in any case that also has a non-empty
     * nodeReg or targetImageUrl. Unlike LayerBean.needSearch, an empty nodeType still counts here.
     */
    public boolean needSearch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11378720)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11378720);
        }
        if (nodeType != null && !nodeType.equalsIgnoreCase("cal")) {
            return (!TextUtils.isEmpty(nodeReg) || !TextUtils.isEmpty(targetImageUrl));
        }
        return false;
    }

    /**
     * Prefers nodeReg, then targetImageUrl, and otherwise returns an empty string; an empty but
     * non-null nodeReg is returned as-is rather than falling back.
     */
    public String getReg () {
        if (nodeReg != null)
            return nodeReg;
        if (targetImageUrl != null)
            return targetImageUrl;

        return "";
    }
}
