/*
 * A single skeleton block view. At construction it takes its background color from the block's
 * attributes, falling back to the block's default color, registers itself with its BlockInfo and
 * reads the corner radius from the fifth layout value. Each layout rebuilds a rounded-rectangle
 * path over the view's current size. draw clips everything to that path, background included, so
 * the block shows rounded corners.
 */
package com.sankuai.ehcore.skeleton.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.ColorUtil;
import com.sankuai.ehcore.util.ConfigValues;

/**
 * Description :
 *  排版中的 block对象
 *
 */
@SuppressLint("ViewConstructor")
public class SKTBlock extends View {
    static {
        com.meituan.android.paladin.b.a("");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Describes this block: it supplies the color and radius, receives this view through bindView
     * and tells whether the block is filled.
     */
    private SKTLayout.BlockInfo blockInfo;
    // 圆角裁剪路径
    private Path clipPath;
    private RectF bounds;
    private int cornerRadius;

    @SuppressWarnings("WeakerAccess")
    public SKTBlock(Context context, SKTLayout.BlockInfo blockInfo) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, blockInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, blockInfo}, this, changeQuickRedirect, false, "");
            return;
        }
        this.blockInfo = blockInfo;
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        clipPath = new Path();
        bounds = new RectF();

        int color = ColorUtil.parseColor(ConfigValues.getString(blockInfo.attributes.get(""), ""), blockInfo.defaultColor);
        blockInfo.bindView(this);
        setBackgroundColor(color);
        // layoutValues needs at least five entries with a non-null fifth one; otherwise the lookup
        // or unboxing throws during construction.
        cornerRadius = blockInfo.layoutValues.get(4);// 拿到圆角值
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isFilled() {
        return this.blockInfo.filled;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "");
            return;
        }

        super.onLayout(changed, left, top, right, bottom);

        // The rectangle starts at 0,0 because the path is applied in the view's own canvas space,
        // not in its parent's coordinates.
        bounds.set(0, 0, getWidth(), getHeight());
        // addRoundRect appends to the path, so without this reset each layout pass would add
        // another rectangle to it.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "");
            return;
        }
        // Clipping in draw rather than onDraw also clips the background set in init; before the
        // first layout the path is still empty, so nothing shows.
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }
}
