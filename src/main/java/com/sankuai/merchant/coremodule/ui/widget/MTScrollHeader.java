/*
 * Shows one line of header content at a time inside a FrameLayout made of an icon and a text view,
 * and holds click, icon and timing settings on the view. getContent hands out the items of the
 * current MerchantHeader in turn, wrapping back to the first after the last. A nested Handler
 * turns message codes 0 and 1 into starting the slide-in or slide-out animation on the content
 * text, and it keeps only a weak reference to the header view. Clicks are forwarded to an optional
 * OnHeaderClickListener with the header's redirect URL parsed as a Uri. Each guarded method first
 * offers its call to PatchProxy and skips its own body when PatchProxy.isSupport returns true.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.data.MerchantHeader;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 轮流显示头部内容的视图
 */
public class MTScrollHeader extends FrameLayout {
    /**
     * 内容显示滑入的时长
     */
    private int slideDuration;
    /**
     * 内容显示时长
     */
    public int showDuration;
    /**
     * Must be set through setHeaders before getContent runs or a click reaches the listener, since
     * both dereference it.
     */
    public MerchantHeader headers;
    /**
     * Static, so every instance shares one handler; each constructed header replaces it with a
     * HeaderHandler bound to that header.
     */
    public static Handler handler;
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Its tag gates clicks: the listener is called only while the tag is non-null.
     */
    public TextView contentView;
    /**
     * This class never assigns the two animations; the handler skips a message whose animation is
     * still null.
     */
    public Animation slideInAnimation;
    public Animation slideOutAnimation;

    /**
     * Index of the item the next getContent call returns; it is set to 0 in initView and again
     * whenever it reaches the list size.
     */
    private int contentIndex;
    public OnHeaderClickListener clickListener;

    private Context context;
    private ImageView iconView;

    public MTScrollHeader(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "75327064aeae2e2410a3d8ed7e35139d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "75327064aeae2e2410a3d8ed7e35139d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MTScrollHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "c089524461f3a0addcbc2826563a49f6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "c089524461f3a0addcbc2826563a49f6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MTScrollHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "05db2d4348fce7840cd163e201e5d8f7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "05db2d4348fce7840cd163e201e5d8f7", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // These defaults are set before initView; the setters below only store new values and
            // start nothing themselves.
            this.slideDuration = 300;
            this.showDuration = 3000;
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "64081154413dc06630be5943f675ff09", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "64081154413dc06630be5943f675ff09", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // attachToRoot is true, so inflate returns this view and the icon and content views are
        // found among its children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.biz_mt_scroll_header, this, true);
        this.iconView = (ImageView) inflate.findViewById(R.id.header_icon);
        this.contentView = (TextView) inflate.findViewById(R.id.header_content);
        this.context = context;
        this.contentIndex = 0;
        handler = new HeaderHandler(this);
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "2c49bb9bde20bc9b5c480332ea291a41", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "2c49bb9bde20bc9b5c480332ea291a41", new Class[]{View.class}, Void.TYPE);
                } else if (MTScrollHeader.this.clickListener != null && MTScrollHeader.this.contentView.getTag() != null) {
                    MTScrollHeader.this.clickListener.onHeaderClick(view, Uri.parse(MTScrollHeader.this.headers.getRedirectUrl()));
                }
            }
        });
    }

    public MerchantHeader.HeaderItem getContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "cdca4f2b1d7eeb9c832ce272f3073366", 4611686018427387904L, new Class[0], MerchantHeader.HeaderItem.class)) {
            return (MerchantHeader.HeaderItem) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "cdca4f2b1d7eeb9c832ce272f3073366", new Class[0], MerchantHeader.HeaderItem.class);
        }
        MerchantHeader merchantHeader = (MerchantHeader) this.headers.clone();
        // Empty or missing content returns null and leaves contentIndex unchanged.
        if (merchantHeader == null || CollectionUtils2.isEmpty(merchantHeader.getContent())) {
            return null;
        }
        // Wraps the index: with 3 items, successive calls return items 0, 1, 2, 0, 1. If the list
        // has shrunk below the stored index, the next call restarts at item 0.
        if (this.contentIndex >= merchantHeader.getContent().size()) {
            this.contentIndex = 0;
        }
        List content = merchantHeader.getContent();
        int i = this.contentIndex;
        this.contentIndex = i + 1;
        return (MerchantHeader.HeaderItem) content.get(i);
    }

    /**
     * Keeps one listener; a later call replaces it.
     */
    public void setOnClickHeaderListener(OnHeaderClickListener clickHeaderListener) {
        this.clickListener = clickHeaderListener;
    }

    public MerchantHeader getHeaders() {
        return this.headers;
    }

    public void setHeaders(MerchantHeader headers) {
        this.headers = headers;
    }

    public int getSlideDuration() {
        return this.slideDuration;
    }

    public void setSlideDuration(int slideDuration) {
        this.slideDuration = slideDuration;
    }

    public int getShowDuration() {
        return this.showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public void setIcon(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeRedirect, false, "db80260126d5ea2fa7847727df27d436", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeRedirect, false, "db80260126d5ea2fa7847727df27d436", new Class[]{String.class}, Void.TYPE);
        } else {
            // Loading is handed to ImageLoader3, which places the result into iconView.
            ImageLoader3.getInstance().load(str).into(this.iconView);
        }
    }

    public void setIcon(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeRedirect, false, "38422ec1deb26c79d8fef5ad31d79a3e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeRedirect, false, "38422ec1deb26c79d8fef5ad31d79a3e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.iconView.setImageResource(i);
        }
    }

    public void setIcon(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeRedirect, false, "275a72c9e83f0a320343500a758999e6", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeRedirect, false, "275a72c9e83f0a320343500a758999e6", new Class[]{Drawable.class}, Void.TYPE);
        } else if (drawable != null) {
            this.iconView.setImageDrawable(drawable);
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(View view, Uri uri);
    }

    /**
     * A static nested class holding only a weak reference, so queued messages do not keep a strong
     * reference to the header.
     */
    private static class HeaderHandler extends Handler {
        public static ChangeQuickRedirect changeRedirect;
        private WeakReference<MTScrollHeader> headerRef;

        public HeaderHandler(MTScrollHeader scrollHeader) {
            if (PatchProxy.isSupport(new Object[]{scrollHeader}, this, changeRedirect, false, "9dae961b8e01a4688d9f639b1028e829", 4611686018427387904L, new Class[]{MTScrollHeader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{scrollHeader}, this, changeRedirect, false, "9dae961b8e01a4688d9f639b1028e829", new Class[]{MTScrollHeader.class}, Void.TYPE);
            } else {
                this.headerRef = new WeakReference<>(scrollHeader);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, "100f91f789b3fec79519d5763f14157e", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, "100f91f789b3fec79519d5763f14157e", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            MTScrollHeader scrollHeader = this.headerRef.get();
            // If the header has already been garbage-collected, the message is dropped.
            if (scrollHeader != null) {
                switch (msg.what) {
                    // Code 0 starts the slide-in animation on the content text and code 1 the
                    // slide-out; any other code is ignored, as is a message whose animation or
                    // content view is null.
                    case 0:
                        if (scrollHeader.slideInAnimation != null && scrollHeader.contentView != null) {
                            scrollHeader.contentView.startAnimation(scrollHeader.slideInAnimation);
                            return;
                        }
                        return;
                    case 1:
                        if (scrollHeader.slideOutAnimation != null && scrollHeader.contentView != null) {
                            scrollHeader.contentView.startAnimation(scrollHeader.slideOutAnimation);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
