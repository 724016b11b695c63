package com.sankuai.meituan.mapsdk.maps.model.animation;

/**
 * Turns a marker from one angle to another, in degrees, about a pivot given as a fraction of the
 * marker's width and height.
 */
public class RotateAnimation extends Animation {
    public float mFromdegree;
    public float mTodegree;
    public float mPivotx;
    public float mPivoty;

    public RotateAnimation(float fromdegree, float todegree, float pivotx, float pivoty) {
        this.mType = AnimationType.ROTATE;
        mFromdegree = fromdegree;
        mTodegree = todegree;
        mPivotx = pivotx;
        mPivoty = pivoty;
    }

    public float getFromdegree() {
        return mFromdegree;
    }

    public float getTodegree() {
        return mTodegree;
    }

    public float getPivotx() {
        return mPivotx;
    }

    public float getPivoty() {
        return mPivoty;
    }
}
