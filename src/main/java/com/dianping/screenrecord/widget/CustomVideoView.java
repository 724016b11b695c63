/*
 * A VideoView that measures itself to the size its parent offers instead of the video's size, and
 * reports each start() call to one optional PlayListener after playback is requested. The three
 * constructors mirror VideoView's and only add the PatchProxy check, which necessarily runs after
 * the super call.
 */
package com.dianping.screenrecord.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomVideoView extends VideoView {

    static {
        b.a("9e2c8d6cbc8074ce1215f9a348a0921a");
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    public CustomVideoView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d42c00af1e2228d2f49d90257a0c8014", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d42c00af1e2228d2f49d90257a0c8014");
            return;
        }
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a983eab101b7de91c9894a6ea2ee43b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a983eab101b7de91c9894a6ea2ee43b1");
            return;
        }
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "b7c3a0534c55820cb7b2a44bef93028d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "b7c3a0534c55820cb7b2a44bef93028d");
            return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "5254c9439aa6f527fe0746b6c66aa6d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "5254c9439aa6f527fe0746b6c66aa6d9");
            return;
        }
        // getDefaultSize with a minimum of 0 returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED, so the clip's aspect ratio is ignored; a 1080x1920 slot yields
        // 1080x1920 whatever the video's dimensions.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }

    /**
     * Holds a single listener; setting it again replaces the old one and null turns notification
     * off.
     */
    private PlayListener listener;

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40b5e88e9232ce31c332ba340fcbc435", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40b5e88e9232ce31c332ba340fcbc435");
            return;
        }
        // super.start() runs first, so the listener hears about the start only after playback has
        // been requested.
        super.start();
        if (listener != null) {
            listener.start();
        }
    }

    /**
     * Argument-less callback fired from start() on every call, including repeated starts.
     */
    public interface PlayListener {
        void start();
    }

}
