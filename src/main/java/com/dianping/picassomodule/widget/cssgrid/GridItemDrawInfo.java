/*
 * Carries the computed layout of one grid item: a validity flag, the row and column placement
 * actually used, the top-left corner and size of its area, and the final size of its view. It
 * implements Cloneable so these values can be copied, and super.clone() copies each field, all of
 * which are primitives.
 */
package com.dianping.picassomodule.widget.cssgrid;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 每个GridItem绘制相关信息
 */
public class GridItemDrawInfo implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 是否有效
    public boolean mValid;

    // 真正用于布局的行列起始位置与跨度
    public int mRealRowStartIndex;
    public int mRealColumnStartIndex;
    public int mRealRowSpan;
    public int mRealColumnSpan;

    // 该GridItem所占区域的左上角位置
    public float mAreaLeft;
    public float mAreaTop;

    // 该GridItem占用的空间
    public float mAreaWidth;
    public float mAreaHeight;

    // 该GridItem对应View的最终宽高
    public float mViewWidth;
    public float mViewHeight;

    public boolean mViewNeedRecommend;

    static {
        b.a("7f55703dfafe8e7b02f5889c062526e0");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // When the Robust patch proxy reports a patch for this method, the patched dispatch
        // supplies the clone instead of super.clone().
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06099e5e1f7114f03c6cdf8928aae3e4", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06099e5e1f7114f03c6cdf8928aae3e4");
        }
        return super.clone();
    }
}
