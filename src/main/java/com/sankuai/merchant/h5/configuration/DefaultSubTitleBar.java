/*
 * A concrete title bar whose centre shows a title line above a subtitle line and whose progress
 * bar moves to each new value through an animation. The constructor colours the background, the
 * four buttons, the title and the subtitle from KnbEnvironment settings. setTitleColor and
 * setSubTitleColor do nothing until createTitleContentView has created subtitleView. Tapping the
 * centre view sends an action event to the bar's listener, and detaching from the window cancels
 * any progress animation.
 */
package com.sankuai.merchant.h5.configuration;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HostConfig2;
import unnamed.KnbEnvironment;

public class DefaultSubTitleBar extends AbstractTitleBar {

    /**
     * Title-and-subtitle view for the bar's centre; it stays null until createTitleContentView
     * runs.
     */
    public SubtitleView subtitleView;
    /**
     * Holds the latest progress animation so that a later setProgress call or detaching from the
     * window can cancel it.
     */
    public ValueAnimator progressAnimator;

    public DefaultSubTitleBar(Context context) {
        super(context);
        Resources res = context.getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();

        // Colours are applied only when both settings and resources are present; otherwise the
        // base-class colours stay.
        if (settings != null && res != null) {
            this.setBackgroundColor(res.getColor(settings.getBackgroundColor()));

            mButtonRR.setTextColor(res.getColor(settings.getButtonRRColor()));


            mButtonRL.setTextColor(res.getColor(settings.getButtonRLColor()));

            mButtonLL.setTextColor(res.getColor(settings.getButtonLLColor()));
            mButtonLR.setTextColor(res.getColor(settings.getButtonLRColor()));
            // Both calls go through subtitleView, so they change the text colour only if the
            // content view already exists at this point.
            setTitleColor(res.getColor(settings.getTitleColor()));
            setSubTitleColor(res.getColor(settings.getSubTitleColor()));
        }
    }

    @Override
    public ITitleContent createTitleContentView() {
        // The view is created lazily and reused, so repeated calls return the same instance
        // instead of building new views.
        if (subtitleView == null) {
            subtitleView = new SubtitleView(getContext());
        }

        return subtitleView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressAnimator != null) {
            // Cancelling stops further update callbacks from writing to mPb once the bar has left
            // the window.
            progressAnimator.cancel();
        }
    }

    @Override
    public void setProgress(int progress) {
        if (mPb == null) {
            return;
        }
        // A running animation is cancelled so that two animators never write to mPb at once. If it
        // stopped at 55 on its way to 80, a call with 90 then animates from 55 to 90.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(mPb.getProgress(), progress);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                // Only values from 0 to 99 are drawn; any other value hides the bar. For example,
                // animating from 30 to 100 shows 30 through 99, and the final frame of 100 sets
                // the bar to GONE.
                if (value < 100 && value >= 0) {
                    mPb.setProgress(value);
                } else {
                    mPb.setVisibility(View.GONE);
                }
            }
        });
        progressAnimator.start();
    }

    public void setSubTitleColor(@ColorInt int color) {
        if (subtitleView != null) {
            subtitleView.setSubTitleColor(color);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (subtitleView != null) {
            subtitleView.setTitleColor(color);
        }
    }


    /**
     * Vertical layout with a 15sp title above an 11sp subtitle; both are single-line and cut with
     * an ellipsis at the end.
     */
    private class SubtitleView extends LinearLayout implements ITitleContent, View.OnClickListener {
        public TextView titleView;
        public TextView subTitleView;

        public SubtitleView(Context context) {
            this(context, null);
        }

        public SubtitleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initViews(context);
        }

        private void initViews(Context context) {
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);

            titleView = new TextView(context);
            titleView.setTextSize(15);
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            subTitleView = new TextView(context);
            subTitleView.setTextSize(11);
            subTitleView.setSingleLine();
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            subTitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            addView(titleView);
            addView(subTitleView);
            // The whole two-line view is the click target, so a tap on either line reaches
            // onClick.
            this.setOnClickListener(this);
        }

        @Override
        public int getCalculatedWidth() {
            // The width is measured from the title text with the title's paint, so a longer
            // subtitle does not count.
            return (int) Layout.getDesiredWidth(getTitleText().toString(), titleView.getPaint());
        }

        @Override
        public String getTitleText() {
            return titleView.getText().toString();
        }

        @Override
        public void setTitleText(String string) {
            // Null or empty strings leave the previous title. Other text is parsed as HTML, so
            // markup such as <b> is rendered and not shown as text.
            if (!TextUtils.isEmpty(string)) {
                titleView.setText(Html.fromHtml(string));
            }
        }

        @Override
        public void setTitleContentParams(JSONObject jsonObject) {
            // Missing keys become empty strings, so this always overwrites both lines and clears
            // any line whose key is absent. Unlike setTitleText, the title here is set as plain
            // text, not HTML.
            String subtitle = jsonObject.optString("subtitle", "");
            String title = jsonObject.optString("title", "");
            subTitleView.setText(subtitle);
            titleView.setText(title);

        }

        @Override
        public void onClick(View view) {
            // The event is sent only when a listener is registered, and its payload is
            // {"status":"action"}.
            if (DefaultSubTitleBar.this.onTitleBarEventListener != null) {
                JSONObject params = new JSONObject();
                try {
                    // A fixed non-null key with a string value cannot make put fail, so the catch
                    // exists only for the checked exception.
                    params.put("status", "action");
                } catch (JSONException ignored) {
                }
                DefaultSubTitleBar.this.onTitleBarEventListener.onEvent(params);
            }
        }

        public void setSubTitleColor(@ColorInt int color) {
            // initViews assigns this field in the constructor, so the check only guards calls made
            // before then.
            if (subTitleView != null) {
                subTitleView.setTextColor(color);
            }
        }

        public void setTitleColor(@ColorInt int color) {
            // Same guard as setSubTitleColor, here for the title line.
            if (titleView != null) {
                titleView.setTextColor(color);
            }
        }

    }


}
