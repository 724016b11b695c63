/*
 * Holds avatar display settings for chat bubbles: a default image for each side, a round-portrait
 * flag and a corner radius. The constructor fills in defaults, and every setter except
 * setRectRadius returns this, so calls can be chained.
 */
package com.sankuai.xm.chatkit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AvatarConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mDefaultAvatarResourceLeft;//左边气泡默认头像
    private int mDefaultAvatarResourceRight;//右边气泡默认头像
    private boolean mRoundPortrait;
    private int mRectRadius;//非圆形头像的圆角角度

    public AvatarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b985d579076689d1c9523de338bb747d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b985d579076689d1c9523de338bb747d", new Class[0], Void.TYPE);
        } else {
            // The two sides start with separate drawable resources, so received and sent messages
            // can show different avatars before any setter runs.
            mDefaultAvatarResourceLeft = R.drawable.xmui_default_portrait;
            mDefaultAvatarResourceRight = R.drawable.xmui_default_portrait_right;
            mRoundPortrait = false;
            // Plain int with no range check; any value, including zero or a negative one, is
            // stored as given.
            mRectRadius = 10;
        }
    }

    public int getDefaultAvatarResourceLeft() {
        return mDefaultAvatarResourceLeft;
    }

    /**
     * 设置接收到的消息默认头像
     */
    public AvatarConfig setDefaultAvatarResourceLeft(int defaultAvatarResource) {
        mDefaultAvatarResourceLeft = defaultAvatarResource;
        return this;
    }

    public int getDefaultAvatarResourceRight() {
        return mDefaultAvatarResourceRight;
    }

    /**
     * 设置自己发送后默认头像
     */
    public AvatarConfig setDefaultAvatarResourceRight(int defaultAvatarResource) {
        mDefaultAvatarResourceRight = defaultAvatarResource;
        return this;
    }

    public boolean isRoundPortrait() {
        return mRoundPortrait;
    }

    /**
     * Stored independently of mRectRadius; this class does not change either value when the other
     * is set.
     */
    public AvatarConfig setRoundPortrait(boolean isRound) {
        mRoundPortrait = isRound;
        return this;
    }


    public int getRectRadius() {
        return mRectRadius;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a chain of calls.
     */
    public void setRectRadius(int mRectRadius) {
        this.mRectRadius = mRectRadius;
    }
}
