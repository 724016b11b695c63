/*
 * Shows a vertical video tile made of a background image, a play icon and a title, inflated from a
 * layout into this LinearLayout. Each constructor runs initView, which binds the three child
 * views; each setter then forwards a drawable resource or text to one of them. Every method first
 * asks PatchProxy and stops there when it handles the call.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class VideoBlockView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-8554362105290750502L);
    }

    public ImageView backgroundImage;
    public ImageView playIcon;
    public TextView titleView;

    /**
     * Every constructor calls super and then initView, so a call that PatchProxy handles also
     * skips initView and leaves the child fields null.
     */
    public VideoBlockView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7897986)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7897986);
            return;
        }
        initView(context);
    }

    public VideoBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 5937980)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 5937980);
            return;
        }
        initView(context);
    }

    public VideoBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 10735721)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 10735721);
            return;
        }
        initView(context);
    }

    /**
     * The setters use the fields bound here, so they work only after a constructor has run this.
     */
    public void initView(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 747676)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 747676);
            return;
        }
        // Set before inflating, so the layout's children stack top to bottom.
        setOrientation(VERTICAL);
        // Inflates with this view as the root, attaching the layout's views to it so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(a.d(R.layout.user_layout_video_block_item), this);
        backgroundImage = findViewById(R.id.video_background_image);
        playIcon = findViewById(R.id.video_play_icon);
        titleView = findViewById(R.id.video_play_title);
    }

    /**
     * resId is a drawable resource shown in the background image.
     */
    public void setVideoBackground(int resId){
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, 5834357)) {
            PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, 5834357);
            return;
        }
        backgroundImage.setImageResource(resId);
    }

    public void setVideoPlayIcon(int resId){
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, 1726258)) {
            PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, 1726258);
            return;
        }
        playIcon.setImageResource(resId);
    }

    /**
     * Accepts any CharSequence, so styled text keeps its spans.
     */
    public void setVideoPlayTitle(CharSequence title){
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 13943066)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 13943066);
            return;
        }
        titleView.setText(title);
    }
}
