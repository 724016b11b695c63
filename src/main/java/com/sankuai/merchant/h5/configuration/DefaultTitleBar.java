/*
 * Builds a web-page title bar whose colours, text sizes and button padding come from the host
 * settings, and whose centred title is a single-line text view. Tapping the title sends
 * {"status":"action"} to the title bar's event listener. Calls to setProgress animate the
 * page-load progress bar from its current value to the new one and hide the bar once a value
 * reaches 100. The running animator is kept in a field so that a newer call or detaching the view
 * can cancel it.
 */
package com.sankuai.merchant.h5.configuration;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KnbEnvironment;
import unnamed.HostConfig2;
import unnamed.ScreenUtils12;

public class DefaultTitleBar extends AbstractTitleBar {


    public WebTitleText titleText;

    public ValueAnimator progressAnimator;

    static {
        Paladin.record(714742126487004731L);
    }

    /**
     * Styling only happens when both the host settings and the resources are non-null; otherwise
     * the bar keeps the look of its base class. The config returns resource ids, which are
     * resolved to colours here.
     */
    public DefaultTitleBar(Context context) {
        super(context);
        Resources resources = context.getResources();
        HostConfig2 hostConfig = KnbEnvironment.getInstance().getSettings();
        if (hostConfig != null && resources != null) {
            this.setBackgroundColor(resources.getColor(hostConfig.getBackgroundColorRes()));
            this.mButtonRR.setTextColor(resources.getColor(hostConfig.getButtonRRTextColorRes()));
            this.mButtonRL.setTextColor(resources.getColor(hostConfig.getButtonRLTextColorRes()));
            this.mButtonLL.setTextColor(resources.getColor(hostConfig.getButtonLLTextColorRes()));
            this.mButtonLR.setTextColor(resources.getColor(hostConfig.getButtonLRTextColorRes()));

            this.mButtonLL.setTextSize(hostConfig.getButtonLLTextSize());
            this.mButtonLR.setTextSize(hostConfig.getButtonLRTextSize());
            this.mButtonRL.setTextSize(hostConfig.getButtonRLTextSize());
            this.mButtonRR.setTextSize(hostConfig.getButtonRRTextSize());

            this.setTitleColor(resources.getColor(hostConfig.getTitleColorRes()));
            this.setTitleSize(hostConfig.getTitleTextSize());
            // Each of the four buttons gets 10dp of padding on both sides and none above or below,
            // while the title gets no padding at all.
            int padding = ScreenUtils12.dpToPx(context, 10F);
            setTitlePadding(0, 0, 0, 0);
            this.mButtonLL.setPadding(padding, 0, padding, 0);
            this.mButtonLR.setPadding(padding, 0, padding, 0);
            this.mButtonRL.setPadding(padding, 0, padding, 0);
            this.mButtonRR.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public WebTitleText createTitleContentView() {
        titleText = new WebTitleText(getContext());
        titleText.setTextAppearance(getContext(), R.style.TitleBarTitleView);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleBarEventListener != null) {
                    // The listener receives a new object on every tap, holding only "status":
                    // "action".
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", "action");
                    } catch (final JSONException e) {
                    }
                    onTitleBarEventListener.onEvent(jsonObject);
                }
            }
        });
        return titleText;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops pending updates from reaching the progress bar after the view has
        // left the window.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    @Override
    public void setProgress(final int progress) {
        if (mPb == null) {
            return;
        }
        // A running animation is cancelled first so that two animators never write to the bar at
        // once.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // The animation starts from the bar's current progress, so a call with 40 while the bar
        // shows 10 runs smoothly through 10..40 rather than jumping.
        progressAnimator = ValueAnimator.ofInt(mPb.getProgress(), progress);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // A value of 100 or more, or below 0, hides the bar instead of setting it;
                // animating from 60 to 100 updates the bar up to 99 and then hides it on the final
                // frame.
                if (value >= 100 || value < 0) {
                    mPb.setVisibility(GONE);
                } else {
                    mPb.setProgress((int) animation.getAnimatedValue());
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Set Title Text Color.
     */
    public void setTitleColor(@ColorInt int color) {
        // Does nothing while titleText is null, which is the case until createTitleContentView has
        // run.
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    /**
     * Set Title Text Size.
     */
    public void setTitleSize(float px) {
        if (titleText != null) {
            // TextView.setTextSize(float) reads the value in scaled pixels (sp).
            titleText.setTextSize(px);
        }
    }


    /**
     * Title view that the base title bar drives through the ITitleContent interface, and whose
     * title text may contain HTML markup.
     */
    public static class WebTitleText extends AppCompatTextView implements BaseTitleBar.ITitleContent {
        public WebTitleText(Context context) {
            super(context);
        }

        @Override
        public void setTitleText(String htmlText) {
            // Null or empty text is ignored, so the previous title stays on screen.
            if (!TextUtils.isEmpty(htmlText)) {
                setText(Html.fromHtml(htmlText));
            }
        }

        @Override
        public void setTitleContentParams(JSONObject jsonObject) {

        }

        @Override
        public int getCalculatedWidth() {
            // Returns the single-line width in pixels that the current text needs with the current
            // paint, regardless of how wide the view is laid out.
            return (int) Layout.getDesiredWidth(getTitleText(), getPaint());
        }

        @Override
        public String getTitleText() {
            return getText().toString();
        }
    }

}
