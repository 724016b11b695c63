/*
 * Concrete avatar that inflates one portrait ImageView. When the common adapter reports the avatar
 * visible, it loads the avatar URL or a placeholder into that view, shaped as a circle or a
 * rounded rectangle. Size, corner radius and visibility all come from the adapter for the
 * currently bound message.
 */
package com.sankuai.xm.imui.common.view.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.ImageShape;
import com.sankuai.xm.integration.imageloader.shape.RoundRectShape;
import com.sankuai.xm.integration.imageloader.shape.RoundShape;

public class DefaultMsgAvatarView extends AbstractMsgAvatarView {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.register(-6703208302220691629L);
    }

    public ImageView mImgPortrait;
    /**
     * Recomputed on every onAvatarChange; true when the requested corner radius is more than half
     * the avatar size.
     */
    public boolean mIsCircle;

    /**
     * The shorter constructors chain down to the three-argument one, so the layout is inflated
     * only once.
     */
    public DefaultMsgAvatarView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 401086)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 401086);
        }
    }

    public DefaultMsgAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 8539263)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 8539263);
        }
    }

    public DefaultMsgAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 9407069)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 9407069);
            return;
        }
        inflate(context, Paladin.resolveLayout(R.layout.xm_sdk_chat_msg_avatar_view), this);
        mImgPortrait = (ImageView) findViewById(R.id.xm_sdk_img_chat_msg_portrait);
    }

    @Override
    public void onAvatarChange(String avatar, int placeholderId) {
        if (PatchProxy.isSupport(new Object[]{avatar, new Integer(placeholderId)}, this, changeQuickRedirect, 7263214)) {
            PatchProxy.accessDispatch(new Object[]{avatar, new Integer(placeholderId)}, this, changeQuickRedirect, 7263214);
            return;
        }
        // Without an adapter nothing is loaded, and the ImageView keeps whatever it showed before.
        if (getCommonAdapter() == null) {
            return;
        }
        int avatarSize = getCommonAdapter().getAvatarSize(getMessage());
        // A size of zero or less from the adapter falls back to the portrait size dimension
        // resource.
        if (avatarSize <= 0) {
            avatarSize = getResources().getDimensionPixelSize(R.dimen.xm_sdk_chat_msg_portrait_size);
        }
        // A negative radius from the adapter is treated as 0.
        int cornerSize = Math.max(getCommonAdapter().getAvatarCornerRadius(getMessage()), 0);
        mIsCircle = false;
        // A radius above half the size turns the shape into a circle. Size 40 with radius 25 gives
        // 50 > 40, so mIsCircle is true and cornerSize becomes 20. Radius 20 gives 40, which is
        // not greater, so a rounded rectangle of radius 20 is used.
        if (cornerSize * 2 > avatarSize) {
            mIsCircle = true;
            cornerSize = avatarSize / 2;
        }

        // Any visibility other than VISIBLE leaves the image untouched.
        if (getCommonAdapter().getAvatarVisibility(getMessage()) == View.VISIBLE) {
            ImageShape shape = mIsCircle ? new RoundShape() : new RoundRectShape(cornerSize);
            // An empty avatar loads the placeholder resource directly. Otherwise the URL is
            // loaded, with the same id used as the placeholder while loading and as the error
            // image.
            if (TextUtils.isEmpty(avatar)) {
                ImageLoader.load(getContext(), placeholderId).shape(shape).into(mImgPortrait);
            } else {
                ImageLoader.load(avatar).scale(1).shape(shape).placeHolderId(placeholderId).errorId(placeholderId).into(mImgPortrait);
            }
        }
    }

}
