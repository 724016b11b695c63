/*
 * FrameLayout with no added behaviour, used as the root that PlayerFragment inflates and fills
 * with the player view; each constructor only forwards to FrameLayout, so it can be built from
 * code or from XML with any style arguments.
 */
package com.sankuai.titans.live.video.rtmp;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PlayerLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("2e2f323efd8c8e128e20558a0e009c53");
    }

    public PlayerLayout(@NonNull Context context) {
        super(context);
    }

    public PlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout's four-argument constructor exists only from API level 21.
     */
    public PlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
