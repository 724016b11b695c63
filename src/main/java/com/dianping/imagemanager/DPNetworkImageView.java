/*
 * Extends the image view so that it can report click analytics and carry analytics tags, and
 * re-declares the parent's chainable setters so that chained calls keep this subclass type. Each
 * constructor builds one GAUserInfo and wraps it, with the view, in a GADotterDelegate, and every
 * analytics getter and setter forwards to that delegate. performClick sends a "click" statistics
 * event only when a listener was registered through setOnClickListener, then lets the normal click
 * run. Every method first asks PatchProxy.isSupport whether a redirect exists for its own
 * constant; if so, the result of PatchProxy.accessDispatch replaces the whole local body.
 */
package com.dianping.imagemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dianping.judas.interfaces.GAViewDotter;
import com.dianping.widget.view.GAHelper;
import com.dianping.widget.view.GAUserInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.GADotterDelegate;
import unnamed.ImageLoadListener;
import unnamed.ImageLoadListener2;
import unnamed.LoadingListener;

/**
 * 网络图片
 */
public class DPNetworkImageView extends DPImageView implements GAViewDotter {
    /**
     * Redirect table handed to every PatchProxy.isSupport and accessDispatch call in this class;
     * when isSupport reports no redirect, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Analytics user data created in the constructor and given to gaDelegate there, so changes
     * made to this object are the ones the delegate sees.
     */
    public GAUserInfo gaUserInfo;
    /**
     * Holds the last listener passed to setOnClickListener, including null; performClick reads it
     * to decide whether a click event should be recorded.
     */
    public View.OnClickListener clickListener;
    /**
     * Receives every GA string, bid and event-info call on this view; it is assigned only on the
     * normal constructor path.
     */
    public GADotterDelegate gaDelegate;


    static {
        a.c(3425583674867157873L);
    }

    /**
     * Code-only constructor; like the other two, it calls super first as Java requires, then
     * either dispatches or creates the analytics objects.
     */
    public DPNetworkImageView(Context context) {
        super(context);
        Object[] args = {context};
        // Arguments go into an Object array so the redirect gets the same values; when dispatched,
        // the early return leaves gaUserInfo and gaDelegate unassigned by this constructor.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11388219)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11388219);
            return;
        }

        // gaUserInfo must exist before the next line, because the delegate is built around this
        // very instance.
        gaUserInfo = new GAUserInfo();
        gaDelegate = new GADotterDelegate(this, gaUserInfo);
    }

    /**
     * Constructor used when inflating from layout XML; it passes the attribute set to the parent
     * unchanged.
     */
    public DPNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13470180)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13470180);
            return;
        }

        gaUserInfo = new GAUserInfo();
        gaDelegate = new GADotterDelegate(this, gaUserInfo);
    }

    /**
     * Constructor with a default style; the int is boxed as an Integer, for example 5 becomes
     * Integer 5, so it fits into the Object array.
     */
    public DPNetworkImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        Object[] args = {context, attrs, new Integer(defaultStyle)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6768471)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6768471);
            return;
        }

        gaUserInfo = new GAUserInfo();
        gaDelegate = new GADotterDelegate(this, gaUserInfo);
    }

    /**
     * Records the click event before super.performClick runs, which means the event is logged
     * before the registered OnClickListener is called.
     */
    @Override
    public boolean performClick() {
        // No arguments, so an empty array is passed; a redirect's Object result is unboxed into
        // the boolean return.
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3589092)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3589092);
        }
        // A listener set directly on the parent, or one cleared with null, skips the event; only a
        // listener set through this class's setOnClickListener turns logging on.
        if (null != clickListener) {
            // Any exception from the statistics call is caught and printed, so a logging failure
            // never stops the click from reaching the parent.
            try {
                GAHelper.instance().statisticsEvent(this, "click", EventName.MGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The parent's result is returned as is, so whether the click counts as handled depends
        // only on the View logic.
        return super.performClick();
    }

    /**
     * Sets the analytics name only; the delegate decides how it is stored and which event type it
     * applies to.
     */
    public void setGAString(String nicknameGA) {
        Object[] args = {nicknameGA};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16776328)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16776328);
            return;
        }
        gaDelegate.setGAString(nicknameGA);
    }


    /**
     * Registers the listener on the View and keeps a copy so performClick can check it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        Object[] args = {l};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6682876)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6682876);
            return;
        }
        // The parent is updated first, so the View's own click handling is in place before
        // clickListener is set.
        super.setOnClickListener(l);
        // Storing null here turns the click event off for later performClick calls.
        this.clickListener = l;
    }

    /**
     * Two-argument variant; it forwards the name and type to the matching delegate overload.
     */
    public void setGAString(String nicknameGA, String type) {
        Object[] args = {nicknameGA, type};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7452336)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7452336);
            return;
        }
        gaDelegate.setGAString(nicknameGA, type);
    }

    /**
     * Adds a category id; it is boxed as an Integer for the redirect check and passed to the
     * delegate as a plain int.
     */
    public void setGAString(String nicknameGA, String type, int categoryId) {
        Object[] args = {nicknameGA, type, new Integer(categoryId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14658962)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14658962);
            return;
        }
        gaDelegate.setGAString(nicknameGA, type, categoryId);
    }


    /**
     * Passes a caller-supplied GAUserInfo to the delegate; how that relates to this view's own
     * gaUserInfo field depends on the delegate.
     */
    public void setGAString(String nicknameGA, GAUserInfo ga) {
        Object[] args = {nicknameGA, ga};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11288958)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11288958);
            return;
        }
        gaDelegate.setGAString(nicknameGA, ga);
    }



    /**
     * Like every setter below, it returns the parent's result cast to this class so chaining keeps
     * the subclass type; if the parent returned any other object, the cast would throw
     * ClassCastException.
     */
    @Override
    public DPNetworkImageView setPlaceholderAnimation(int animResIn, int animResOut) {
        // Both animation resource ids are boxed as Integers, in the order they are passed.
        Object[] args = {new Integer(animResIn), new Integer(animResOut)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6750814)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6750814);
        }
        return (DPNetworkImageView) super.setPlaceholderAnimation(animResIn, animResOut);
    }

    /**
     * Loop count with an Animation object; the redirect receives the Animation reference itself
     * next to the boxed count.
     */
    @Override
    public DPNetworkImageView setPlaceholderAnimation(int loopCount, Animation LoopAnimation) {
        Object[] args = {new Integer(loopCount), LoopAnimation};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15958473)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15958473);
        }
        return (DPNetworkImageView) super.setPlaceholderAnimation(loopCount, LoopAnimation);
    }

    /**
     * The colour int is boxed as is; for example, 0xFF000000 becomes the Integer -16777216.
     */
    @Override
    public DPNetworkImageView setPlaceholderBackgroundColor(int backgroundColor) {
        Object[] args = {new Integer(backgroundColor)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4643951)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4643951);
        }
        return (DPNetworkImageView) super.setPlaceholderBackgroundColor(backgroundColor);
    }

    /**
     * The ScaleType enum value is already an object, so it goes into the array without boxing.
     */
    @Override
    public DPNetworkImageView setPlaceholderScaleType(ImageView.ScaleType placeholderScaleType) {
        Object[] args = {placeholderScaleType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 118392)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 118392);
        }
        return (DPNetworkImageView) super.setPlaceholderScaleType(placeholderScaleType);
    }

    /**
     * Three resource ids, for the loading, failure and empty states, are passed through in that
     * order.
     */
    @Override
    public DPNetworkImageView setPlaceholders(int loadingResId, int failResId, int emptyResId) {
        Object[] args = {new Integer(loadingResId), new Integer(failResId), new Integer(emptyResId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11296207)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11296207);
        }
        return (DPNetworkImageView) super.setPlaceholders(loadingResId, failResId, emptyResId);
    }

    /**
     * Five-id variant that adds default and processing states; all five are boxed in the parameter
     * order.
     */
    @Override
    public DPNetworkImageView setPlaceholders(int loadingResId, int failResId, int emptyResId, int defaultResId, int processingResId) {
        Object[] args = {new Integer(loadingResId), new Integer(failResId), new Integer(emptyResId),
                new Integer(defaultResId), new Integer(processingResId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16665366)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16665366);
        }
        return (DPNetworkImageView) super.setPlaceholders(loadingResId, failResId, emptyResId, defaultResId, processingResId);
    }

    /**
     * Drawable variant of the three-state placeholders; the Drawables are passed through
     * unchanged.
     */
    @Override
    public DPNetworkImageView setPlaceholders(Drawable loadingDrawable, Drawable failDrawable, Drawable emptyDrawable) {
        Object[] args = {loadingDrawable, failDrawable, emptyDrawable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6565906)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6565906);
        }
        return (DPNetworkImageView) super.setPlaceholders(loadingDrawable, failDrawable, emptyDrawable);
    }

    /**
     * Five-Drawable variant; the parameter names say ResId but the values are Drawables, passed
     * through in order.
     */
    @Override
    public DPNetworkImageView setPlaceholders(Drawable loadingResId, Drawable failResId, Drawable emptyResId, Drawable defaultResId, Drawable processingResId) {
        Object[] args = {loadingResId, failResId, emptyResId, defaultResId, processingResId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5623729)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5623729);
        }
        return (DPNetworkImageView) super.setPlaceholders(loadingResId, failResId, emptyResId, defaultResId, processingResId);
    }

    /**
     * Forwards a RequestOption to the parent and returns it typed as this class.
     */
    @Override
    public DPNetworkImageView setRequestOption(RequestOption requestOption) {
        Object[] args = {requestOption};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3139307)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3139307);
        }
        return (DPNetworkImageView) super.setRequestOption(requestOption);
    }

    /**
     * Forwards the flag that controls requests made before the view is attached.
     */
    @Override
    public DPNetworkImageView setRequireBeforeAttach(boolean forceRequire) {
        // Booleans are boxed as a Byte of 1 for true and 0 for false, so true reaches the redirect
        // as Byte 1; every boolean setter here uses the same encoding.
        Object[] args = {new Byte(forceRequire ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15579176)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15579176);
        }
        return (DPNetworkImageView) super.setRequireBeforeAttach(forceRequire);
    }

    /**
     * Forwards the progress-print switch; the boolean travels to the redirect as Byte 1 or 0.
     */
    @Override
    public DPNetworkImageView enableProgressPrint(boolean debug) {
        Object[] args = {new Byte(debug ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8178837)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8178837);
        }
        return (DPNetworkImageView) super.enableProgressPrint(debug);
    }

    /**
     * Border colour setter; the int colour is boxed and forwarded.
     */
    @Override
    public DPNetworkImageView setBorderStrokeColor(int color) {
        Object[] args = {new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5994844)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5994844);
        }
        return (DPNetworkImageView) super.setBorderStrokeColor(color);
    }

    /**
     * Single-width variant; the float is boxed as a Float.
     */
    @Override
    public DPNetworkImageView setBorderStrokeWidth(float borderStrokeWidth) {
        Object[] args = {new Float(borderStrokeWidth)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7284938)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7284938);
        }
        return (DPNetworkImageView) super.setBorderStrokeWidth(borderStrokeWidth);
    }

    /**
     * Width with an int flag; the flag goes first in the array, matching the parameter order.
     */
    @Override
    public DPNetworkImageView setBorderStrokeWidth(int flag, float borderStrokeWidth) {
        Object[] args = {new Integer(flag), new Float(borderStrokeWidth)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10015815)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10015815);
        }
        return (DPNetworkImageView) super.setBorderStrokeWidth(flag, borderStrokeWidth);
    }

    /**
     * Uniform corner radius, boxed as a Float for the redirect check.
     */
    @Override
    public DPNetworkImageView setCornerRadius(float borderRadius) {
        Object[] args = {new Float(borderRadius)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10469483)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10469483);
        }
        return (DPNetworkImageView) super.setCornerRadius(borderRadius);
    }

    /**
     * Radius with four corner switches; the array holds a Float followed by four Bytes.
     */
    @Override
    public DPNetworkImageView setCornerRadius(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // Corner switches in order top-left, top-right, bottom-left, bottom-right; for example,
        // rounding only the top corners gives bytes 1, 1, 0, 0.
        Object[] args = {new Float(radius), new Byte(topLeft ? (byte) 1 : (byte) 0), new Byte(topRight ? (byte) 1 : (byte) 0),
                new Byte(bottomLeft ? (byte) 1 : (byte) 0), new Byte(bottomRight ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11461989)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11461989);
        }
        return (DPNetworkImageView) super.setCornerRadius(radius, topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * Radius with an int flag; only the parent decides how the flag is used.
     */
    @Override
    public DPNetworkImageView setCornerRadius(int flag, float radius) {
        Object[] args = {new Integer(flag), new Float(radius)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13834410)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13834410);
        }
        return (DPNetworkImageView) super.setCornerRadius(flag, radius);
    }

    /**
     * Returns whatever bid the delegate holds for the given event type.
     */
    @Override
    public String getBid(EventType mEventType) {
        Object[] args = {mEventType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12274934)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12274934);
        }
        return gaDelegate.getBid(mEventType);
    }

    /**
     * Event info is read from the delegate for the requested event type; a redirect's result is
     * cast to EventInfo.
     */
    @Override
    public com.meituan.android.common.statistics.entity.EventInfo getEventInfo(EventType mEventType) {
        Object[] args = {mEventType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5799094)) {
            return (com.meituan.android.common.statistics.entity.EventInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5799094);
        }
        return gaDelegate.getEventInfo(mEventType);
    }

    /**
     * GA string getter; the value comes from the delegate, not from a field of this class.
     */
    @Override
    public String getGAString() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1296313)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1296313);
        }
        return gaDelegate.getGAString();
    }

    /**
     * Returns the delegate's GAUserInfo rather than reading the gaUserInfo field directly.
     */
    @Override
    public GAUserInfo getGAUserInfo() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 810520)) {
            return (GAUserInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 810520);
        }
        return gaDelegate.getGAUserInfo();
    }

    /**
     * Combines the int flag, the radius and the four corner switches; the array holds an Integer,
     * a Float and four Bytes.
     */
    @Override
    public DPNetworkImageView setCornerRadius(int flag, float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Object[] args = {new Integer(flag), new Float(radius), new Byte(topLeft ? (byte) 1 : (byte) 0),
                new Byte(topRight ? (byte) 1 : (byte) 0), new Byte(bottomLeft ? (byte) 1 : (byte) 0),
                new Byte(bottomRight ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3305218)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3305218);
        }
        return (DPNetworkImageView) super.setCornerRadius(flag, radius, topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * Turns fade-in display on or off in the parent; the boolean is sent as Byte 1 or 0.
     */
    @Override
    public DPNetworkImageView setFadeInDisplayEnabled(boolean fadeInDisplayEnabled) {
        Object[] args = {new Byte(fadeInDisplayEnabled ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1919574)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1919574);
        }
        return (DPNetworkImageView) super.setFadeInDisplayEnabled(fadeInDisplayEnabled);
    }

    /**
     * The fade-in duration int is boxed and forwarded without any range check here.
     */
    @Override
    public DPNetworkImageView setFadeInDuration(int fadeInDuration) {
        Object[] args = {new Integer(fadeInDuration)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7844721)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7844721);
        }
        return (DPNetworkImageView) super.setFadeInDuration(fadeInDuration);
    }

    /**
     * Forced-download flag, boxed as a Byte and forwarded.
     */
    @Override
    public DPNetworkImageView setForceDownload(boolean forceDownload) {
        Object[] args = {new Byte(forceDownload ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 31095)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 31095);
        }
        return (DPNetworkImageView) super.setForceDownload(forceDownload);
    }

    /**
     * Loads from a URL string, which is passed to the parent as is.
     */
    @Override
    public DPNetworkImageView setImage(String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8365752)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8365752);
        }
        return (DPNetworkImageView) super.setImage(url);
    }

    /**
     * URL with a default resource id; the id is boxed for the redirect check.
     */
    @Override
    public DPNetworkImageView setImage(String url, int defaultResId) {
        Object[] args = {url, new Integer(defaultResId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14660529)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14660529);
        }
        return (DPNetworkImageView) super.setImage(url, defaultResId);
    }

    /**
     * URL with the parent's CacheType, forwarded unchanged.
     */
    @Override
    public DPNetworkImageView setImage(String url, DPImageView.CacheType type) {
        Object[] args = {url, type};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1148606)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1148606);
        }
        return (DPNetworkImageView) super.setImage(url, type);
    }

    /**
     * URL, cache type and default resource id, forwarded in that order.
     */
    @Override
    public DPNetworkImageView setImage(String url, CacheType type, int defaultResId) {
        Object[] args = {url, type, new Integer(defaultResId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9062688)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9062688);
        }
        return (DPNetworkImageView) super.setImage(url, type, defaultResId);
    }

    /**
     * Module tag string, forwarded unchanged.
     */
    @Override
    public DPNetworkImageView setImageModule(String tag) {
        Object[] args = {tag};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14639190)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14639190);
        }
        return (DPNetworkImageView) super.setImageModule(tag);
    }

    /**
     * Registers an ImageLoadListener as the processor; the parent decides when it is called.
     */
    @Override
    public DPNetworkImageView setImageProcessor(ImageLoadListener processor) {
        Object[] args = {processor};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4540995)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4540995);
        }
        return (DPNetworkImageView) super.setImageProcessor(processor);
    }

    /**
     * Width and height ratios are boxed as Integers and forwarded.
     */
    @Override
    public DPNetworkImageView setImageSize(int widthRatio, int heightRatio) {
        Object[] args = {new Integer(widthRatio), new Integer(heightRatio)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4475110)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4475110);
        }
        return (DPNetworkImageView) super.setImageSize(widthRatio, heightRatio);
    }

    /**
     * Adds a third int, max, to the ratio pair; all three are forwarded in order.
     */
    @Override
    public DPNetworkImageView setImageSize(int widthRatio, int heightRatio, int max) {
        Object[] args = {new Integer(widthRatio), new Integer(heightRatio), new Integer(max)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8618087)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8618087);
        }
        return (DPNetworkImageView) super.setImageSize(widthRatio, heightRatio, max);
    }

    /**
     * Stores a bid for one event type through the delegate; this returns void, so it cannot be
     * chained.
     */
    @Override
    public void setBid(String bid, EventType mEventType) {
        Object[] args = {bid, mEventType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5267640)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5267640);
            return;
        }
        gaDelegate.setBid(bid,mEventType);
    }

    /**
     * Stores event info for one event type through the delegate; it also returns void and cannot
     * be chained.
     */
    @Override
    public void setEventInfo(
            com.meituan.android.common.statistics.entity.EventInfo eventInfo,
            EventType mEventType) {
        Object[] args = {eventInfo, mEventType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2736408)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2736408);
            return;
        }
        gaDelegate.setEventInfo(eventInfo,mEventType);
    }

    /**
     * Forwards the origin URL, the local path and the memory cache type to the parent in that
     * order.
     */
    @Override
    public DPNetworkImageView setImageWithAssetCache(String originUrl, String localPath, CacheType memoryCacheType) {
        Object[] args = {originUrl, localPath, memoryCacheType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9918255)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9918255);
        }
        return (DPNetworkImageView) super.setImageWithAssetCache(originUrl, localPath, memoryCacheType);
    }

    /**
     * Circle-shape flag, boxed as a Byte and forwarded.
     */
    @Override
    public DPNetworkImageView setIsCircle(boolean isCircle) {
        Object[] args = {new Byte(isCircle ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2710848)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2710848);
        }
        return (DPNetworkImageView) super.setIsCircle(isCircle);
    }

    /**
     * Reload flag, boxed as a Byte and forwarded.
     */
    @Override
    public DPNetworkImageView setNeedReload(boolean isNeedReload) {
        Object[] args = {new Byte(isNeedReload ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5939524)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5939524);
        }
        return (DPNetworkImageView) super.setNeedReload(isNeedReload);
    }

    /**
     * Deprecated in the parent as well; it still forwards the ImageLoadListener2.
     */
    @Override
    @Deprecated
    public DPNetworkImageView setOnLoadChangeListener(ImageLoadListener2 listener2) {
        Object[] args = {listener2};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13090847)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13090847);
        }
        return (DPNetworkImageView) super.setOnLoadChangeListener(listener2);
    }

    /**
     * Deprecated loading-listener setter that still forwards to the parent.
     */
    @Override
    @Deprecated
    public DPNetworkImageView setOnLoadingListener(LoadingListener listener2) {
        Object[] args = {listener2};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2516373)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2516373);
        }
        return (DPNetworkImageView) super.setOnLoadingListener(listener2);
    }

    /**
     * Two-id placeholder for loading and error, boxed in that order.
     */
    @Override
    public DPNetworkImageView setPlaceholder(int loadingResId, int errorResId) {
        Object[] args = {new Integer(loadingResId), new Integer(errorResId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11454796)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11454796);
        }
        return (DPNetworkImageView) super.setPlaceholder(loadingResId, errorResId);
    }

    /**
     * Sets a single placeholder Drawable chosen by an int flag; the flag is boxed and the Drawable
     * is passed through.
     */
    @Override
    public DPNetworkImageView setPlaceholder(int flag, Drawable drawable) {
        Object[] args = {new Integer(flag), drawable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14668796)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14668796);
        }
        return (DPNetworkImageView) super.setPlaceholder(flag, drawable);
    }
}
