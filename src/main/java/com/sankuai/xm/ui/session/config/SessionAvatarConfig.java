/*
 * Extends the chatkit avatar config with a click listener holder and two class-wide default avatar
 * drawables. The static block fills both defaults when the class loads. Like the constructor, it
 * asks PatchProxy first and skips its own body when a patch handles the call.
 */
package com.sankuai.xm.ui.session.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.AvatarConfig;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;

public class SessionAvatarConfig extends AvatarConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int DEFAULT_AVATAR_RESOURCE_LEFT;
    public static int DEFAULT_AVATAR_RESOURCE_RIGHT;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d09cc30e3f9c091c824e4ed5ec99f1e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d09cc30e3f9c091c824e4ed5ec99f1e4", new Class[0], Void.TYPE);
        } else {
            DEFAULT_AVATAR_RESOURCE_LEFT = R.drawable.xmui_default_portrait;
            DEFAULT_AVATAR_RESOURCE_RIGHT = R.drawable.xmui_default_portrait;
        }
    }

    /**
     * Null until setClickListener is called; the getter returns whatever was stored, including
     * null.
     */
    private AvatarClickListener mClickListener;

    public SessionAvatarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8b1c6619681852e688fd1603f08de93", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8b1c6619681852e688fd1603f08de93", new Class[0], Void.TYPE);
        }
    }

    public AvatarClickListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(AvatarClickListener clickListener) {
        mClickListener = clickListener;
    }
}
