/*
 * Sizes a crop frame that keeps a fixed width-to-height ratio, stored in rate, so that each size
 * it produces satisfies width = height × rate. The default and minimum sizes pin the shorter side
 * to the inherited defaultSizePx or baseSize and stretch the other side. fitInside and fitOutside
 * scale a frame to a container, toWidth and toHeight convert one side into the other, and dragEdge
 * clamps a drag offset along one axis. The constructor and the three array-filling methods first
 * ask the Robust redirect whether it takes the call, and run their own body only when it declines.
 */
package com.sankuai.meituan.merchant.dawn.image.crop.croprate;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FixedRateCrop extends CropRate {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("30be60f79856c2aa1773f61ffaa1604a");
    }
    /**
     * Width divided by height of the frame; fitInside derives height as width / rate, so 2 means
     * twice as wide as tall. It is assigned only on the constructor's normal path.
     */
    private float rate;

    private static FixedRateCrop instance;

    /**
     * super(context) runs before the redirect check, so the base class is set up on both paths,
     * while rate is assigned only when the redirect declines.
     */
    public FixedRateCrop(Context context, float rate) {
        super(context);
        Object[] objArr = {context, rate};
        ChangeQuickRedirect changeQuickRedirect = FixedRateCrop.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d196f3f94a5d4d340f390b96f2cfc0d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d196f3f94a5d4d340f390b96f2cfc0d2");
            return;
        } else {
            this.rate = rate;
        }
    }

    /**
     * Pins the shorter side to defaultSizePx. With rate 0.5 and defaultSizePx 100, width is 100
     * and the height from getDefaultHeight is 200; with rate 2, width is 200 and height is 100.
     */
    @Override
    public float getDefaultWidth() {
        if (rate < 1) {
            return  defaultSizePx;
        } else  {
            return defaultSizePx * rate;
        }
    }

    /**
     * Mirror of getDefaultWidth: for rate < 1 the height is the longer side, defaultSizePx / rate.
     */
    @Override
    public float getDefaultHeight() {
        if (rate < 1) {
            return (float) defaultSizePx / rate;
        } else {
            return  (float) defaultSizePx;
        }
    }

    /**
     * Writes the largest frame of this ratio that fits the container into sizes[0] (width) and
     * sizes[1] (height). It first tries the full container width; if the derived height overflows,
     * it uses the full height instead. Example: a 1000×800 container with rate 2 gives 1000×500,
     * while rate 1 derives height 1000 > 800 and so gives 800×800.
     */
    @Override
    public void fitInside(float[] sizes, int containerWidth, int containerHeight) {
        Object[] objArr = {sizes, new Integer(containerWidth), new Integer(containerHeight)};
        ChangeQuickRedirect changeQuickRedirect = FixedRateCrop.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b18808a6ad487131d094a01829123e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b18808a6ad487131d094a01829123e5");
            return;
        } else {
            float height = (float) containerWidth / rate;
            if (height > containerHeight) {
                sizes[0] = (float) containerHeight * rate;
                sizes[1] = containerHeight;
            } else {
                sizes[0] = containerWidth;
                sizes[1] = height;
            }
        }

    }

    /**
     * Same shorter-side rule as the default size, but based on baseSize, so rate 0.5 gives a
     * minimum of baseSize × 2baseSize.
     */
    @Override
    public float getMinWidth() {
        if (rate < 1) {
            return (float) baseSize;
        } else {
            return rate * baseSize;
        }
    }

    @Override
    public float getMinHeight() {
        if (rate < 1) {
            return (float) baseSize / rate;
        } else {
            return (float) baseSize;
        }
    }

    /**
     * Pins one view side and derives the other from rate, into sizes[0] and sizes[1]. A square
     * view pins the crop's shorter side, so both sides are at least the view size: 500×500 with
     * rate 0.5 gives 500×1000. Otherwise the longer view side is pinned: 800×600 with rate 2 gives
     * 800×400.
     */
    @Override
    public void fitOutside(float[] sizes, float viewWidth, float viewHeight) {
        Object[] objArr = {sizes, new Float(viewWidth), new Float(viewHeight)};
        ChangeQuickRedirect changeQuickRedirect = FixedRateCrop.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "443b1f516c3156976610e0b3b879081c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "443b1f516c3156976610e0b3b879081c");
            return;
        } else {
            if (viewWidth == viewHeight) {
                if (rate < 1) {
                    sizes[0] = viewWidth;
                    sizes[1] = viewWidth / rate;
                } else {
                    sizes[1] = viewHeight;
                    sizes[0] = viewHeight * rate;
                }

            } else if (viewWidth > viewHeight) {
                sizes[0] = viewWidth;
                sizes[1] = viewWidth / rate;
            } else {
                sizes[1] = viewHeight;
                sizes[0] = viewHeight * rate;
            }
        }

    }

    /**
     * areaHeight is not used; the result depends only on height and rate, so 200 tall with rate
     * 1.5 gives 300 wide.
     */
    @Override
    public float toWidth(float height, float areaHeight) {
        return height * rate;
    }

    /**
     * areaWidth is not used; 300 wide with rate 1.5 gives 200 tall.
     */
    @Override
    public float toHeight(float width, float areaWidth) {
        return width / rate;
    }

    /**
     * Replaces one component of the drag offset in helper with the value the ratio allows, keeping
     * its sign. If horizontalMax exceeds verticalMax, helper[0] becomes ±verticalMax × rate;
     * otherwise helper[1] becomes ±horizontalMax / rate. A component of exactly 0 takes the
     * negative branch. Example: horizontalMax 400, verticalMax 100, rate 2 and helper[0] = 30 give
     * helper[0] = 200.
     */
    @Override
    public void dragEdge(float[] helper, float horizontalMax, float verticalMax) {
        Object[] objArr = {helper, new Float(horizontalMax), new Float(verticalMax)};
        ChangeQuickRedirect changeQuickRedirect = FixedRateCrop.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "519eaeb23dad50782a7e15a170081024", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "519eaeb23dad50782a7e15a170081024");
            return;
        } else {
            if (horizontalMax > verticalMax) {
                if (helper[0] > 0) {
                    helper[0] = verticalMax * rate;
                } else {
                    helper[0] = -verticalMax * rate;
                }
            } else {
                if (helper[1] > 0) {
                    helper[1] = horizontalMax / rate;
                } else {
                    helper[1] = -horizontalMax / rate;
                }
            }
        }

    }

    @Override
    public int getType() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void clearInstance() {
        instance = null;
    }
}
