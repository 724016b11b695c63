/*
 * A Button that runs a countdown. initTimer builds a CountdownHandler, and startCountdown and
 * stopTimer pass calls on to it. The handler's listener works as follows: onStart saves the label,
 * disables the button and shows the formatted retryText in the disabled color; onTick keeps that
 * text up to date; onFinish notifies completionListener if one is set, restores the saved label
 * and reapplies the enabled color. Constructors that receive XML attributes read the retry text,
 * the theme-color flag and the disabled color before initTimer runs. The button stays disabled
 * after the countdown, and only setButtonEnabled re-enables it. needThemeColor gates every text
 * color change.
 */
package com.meituan.epassport.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.epassport.base.ParamsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Locale;

import com.meituan.epassport.base.extra.CountdownHandler;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.SharedRefs;

/**
 * 带计时的button
 */
@SuppressLint("AppCompatCustomView")
public class CountdownButton extends Button {
    static {
        com.meituan.android.paladin.a.c(-7580951807722591336L);
    }

    /**
     * Robust patch hook. In each method that checks it, when PatchProxy.isSupport reports a patch,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对应 XML View属性 ep_unabled_text
     */
    public String retryText;
    /**
     * 对应 XML View属性 ep_needThemeColor
     */
    public boolean needThemeColor;
    /**
     * Text colors for the enabled state. When this is null, updateTextColor falls back to the
     * theme color from SharedRefs.
     */
    public ColorStateList textEnableColors;
    /**
     * Text color used during the countdown. A value of 0 means unset, and initTimer replaces it
     * with epassport_color_grey, so a fully transparent color from XML also ends up grey.
     */
    @ColorInt
    public int disabledColor;
    /**
     * Label restored when the countdown finishes. It is captured only while empty, so later
     * countdowns reuse the first label even if the text changed in between.
     */
    public String originalText;
    public CompletionListener completionListener;
    public CountdownHandler timer;
    /**
     * Argument map reused by the i18n text path. It is cleared before each put, so it only ever
     * holds the single "time" entry.
     */
    public HashMap params;


    public CountdownButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8747903)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8747903);
        } else {
            params = new HashMap();
            initTimer();
        }
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13407470)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13407470);
            return;
        }
        params = new HashMap();
        initAttributes(context, attrs);
        initTimer();
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 11032722)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 11032722);
            return;
        }
        params = new HashMap();
        initAttributes(context, attrs);
        initTimer();
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13318340)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13318340);
            return;
        }
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.ep_enabled_color,
                        R.attr.ep_needThemeColor,
                        R.attr.ep_unabled_color,
                        R.attr.ep_unabled_text});

        // Indices follow the order of the attribute array above: 1 is ep_needThemeColor, 2 is
        // ep_unabled_color and 3 is ep_unabled_text.
        retryText = a.getString(3);
        needThemeColor = a.getBoolean(1, false);
        disabledColor = a.getColor(2, getResources().getColor(R.color.epassport_color_grey));
        a.recycle();
    }

    private void updateTextColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7878091)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7878091);
            return;
        }
        // Does nothing unless needThemeColor is set; otherwise an explicit textEnableColors takes
        // precedence over the shared theme color.
        if (needThemeColor) {
            if (textEnableColors != null) {
                setTextColor(textEnableColors);
            } else {

                setTextColor(SharedRefs.INSTANCE.getThemeColor());
            }
        }
    }

    private void applyDisabledColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13441344)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13441344);
            return;
        }
        if (needThemeColor) {
            setTextColor(disabledColor);
        }
    }

    public void initTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12885909)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12885909);
            return;
        }
        // Covers the Context-only constructor and null attrs, where initAttributes never assigned
        // a color.
        if (disabledColor == 0) {
            disabledColor = getResources().getColor(R.color.epassport_color_grey);
        }
        // 这里只是创建一个倒计时对象，准备数据。
        timer = new CountdownHandler(new CountdownHandler.CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // 提前把按钮变为灰色
                retryText = TextUtils.isEmpty(retryText) ? ResourceUtils.getString(R.string.epassport_timer_retry) : retryText;
                applyDisabledColor();
                // Both branches build the same String.format text; the i18n branch passes it as
                // the last argument together with the "time" entry. Example: a retryText of "Retry
                // in %d" with a tick value of 30 formats to "Retry in 30".
                if (ParamsManager.INSTANCE.getRequiredParams().isI18nEnabled()) {
                    params.clear();
                    params.put("time", millisUntilFinished);
                    setText(RequestParamsHelper.encryptWithParams("ep_sdk_retry_after_seconds_s", params,
                            String.format(Locale.getDefault(), retryText, millisUntilFinished)));
                } else {
                    setText(String.format(Locale.getDefault(), retryText, millisUntilFinished));
                }
            }

            @Override
            public void onStart(long startTimeMillis) {
                // When the button itself has no text, the fallback label comes from
                // RequestParamsHelper.encrypt, given the key and the epassport_retrieve_code
                // string.
                if (TextUtils.isEmpty(originalText)) {
                    originalText = TextUtils.isEmpty(getText()) ? RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)) : getText().toString();
                }
                setEnabled(false);
                // Uses the same retryText fallback and formatting as onTick, with the start value
                // as the format argument.
                retryText = TextUtils.isEmpty(retryText) ? ResourceUtils.getString(R.string.epassport_timer_retry) : retryText;
                applyDisabledColor();
                if (ParamsManager.INSTANCE.getRequiredParams().isI18nEnabled()) {
                    params.clear();
                    params.put("time", startTimeMillis);
                    setText(RequestParamsHelper.encryptWithParams("ep_sdk_retry_after_seconds_s", params,
                            String.format(Locale.getDefault(), retryText, startTimeMillis)));
                } else {
                    setText(String.format(Locale.getDefault(), retryText, startTimeMillis));
                }
            }

            @Override
            public void onFinish() {
                // The listener runs before the label and color are restored, so at that moment the
                // countdown text is still showing.
                if (completionListener != null) {
                    completionListener.onComplete();
                }
                setText(originalText);
                updateTextColor();
            }
        });

        // Applies the enabled color at construction. With the Context-only constructor
        // needThemeColor is still false, so nothing changes.
        updateTextColor();
    }

    public void setButtonEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8052465)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8052465);
            return;
        }
        // Both checks matter: a button that is disabled mid-countdown stays disabled, and a button
        // that is already enabled is left alone.
        if (timer.isFinished() && !isEnabled()) {
            setEnabled(true);
        }
    }

    /** Starts counting down; initTimer must have run. */
    public void startCountdown() {
        timer.start();
    }

    public void stopTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11562131)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11562131);
            return;
        }
        timer.stop();
    }

    /**
     * The argument is wrapped as one ARGB color by ColorStateList.valueOf; it is not resolved as a
     * resource id.
     */
    public void setTextEnableColor(int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 9746038)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 9746038);
            return;
        }
        this.textEnableColors = ColorStateList.valueOf(colorId);
        updateTextColor();
    }

    public void setTextEnableColor(ColorStateList stateList) {
        if (PatchProxy.isSupport(new Object[]{stateList}, this, changeQuickRedirect, 7369466)) {
            PatchProxy.accessDispatch(new Object[]{stateList}, this, changeQuickRedirect, 7369466);
            return;
        }
        this.textEnableColors = stateList;
        updateTextColor();
    }

    public ColorStateList getTextEnableColors() {
        return textEnableColors;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Only stores the flag. The new value takes effect on the next color update, not immediately.
     */
    public void setNeedThemeColor(boolean needThemeColor) {
        this.needThemeColor = needThemeColor;
    }

    public interface CompletionListener {
        void onComplete();
    }

}
