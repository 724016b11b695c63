package com.sankuai.meituan.mapsdk.maps.model.animation;

/**
 * A marker animation; each subclass sets its type.
 */
public abstract class Animation {
    public AnimationType mType;

    public AnimationType getType() {
        return mType;
    }
}
