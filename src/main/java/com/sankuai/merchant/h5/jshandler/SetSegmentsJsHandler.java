/*
 * Turns a web page's segments request into a row of equal-width tabs that replaces the host's
 * title bar. exec swaps in a title bar whose content view reads the current call's arguments,
 * builds one framed tab per segment with an optional badge, and selects the starting tab. The
 * first selection is made in code and sends nothing back. Each later tap on a different tab
 * returns that tab's "index" value to the page through the JS callback. Selection state is kept in
 * selectedIndex, which onClick alone updates.
 */
package com.sankuai.merchant.h5.jshandler;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.base.widget.BadgeView;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CircleDotDrawable;
import unnamed.DisplayUtils;
import unnamed.Logger;

public class SetSegmentsJsHandler extends BaseJsHandler {
    static {
        a.c(316272489277270393L);
    }

    @Override
    public void exec() {
        // With no host there is no title bar to replace, so the call does nothing.
        JsHost host = jsHost();
        if (host != null)
            host.replaceTitleBar(new SegmentsTitleWithRedDotBar(host.getContext()));
    }

    class SegmentsTitleWithRedDotBar extends BaseTitleBar {
        @Override
        public ITitleContent createTitleContentView() {
            // The content class is an inner class of the handler, so its constructor reads this
            // same call's arguments through jsBean().
            return new SegmentsTitleWithREdDotBarContent(getContext());
        }

        public SegmentsTitleWithRedDotBar(Context context) {
            super(context);
        }

        class SegmentsTitleWithREdDotBarContent extends LinearLayout implements BaseTitleBar.ITitleContent,
                View.OnClickListener {
            /**
             * Set from the segment array's length before any tab is added, so it can exceed the
             * child count if building a tab throws partway through.
             */
            public int tabCount;
            /**
             * Stays -1 until the first selection, and onClick uses that value to skip the callback
             * for the initial, programmatic selection.
             */
            public int selectedIndex;
            public int horizontalPadding;
            public int verticalPadding;

            public SegmentsTitleWithREdDotBarContent(Context context) {
                this(context, null);
            }

            public SegmentsTitleWithREdDotBarContent(Context context, @Nullable AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public SegmentsTitleWithREdDotBarContent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                // These fields must be set before initLayout, because populateTabs ends in
                // setCurrentTab, which calls onClick and reads selectedIndex.
                selectedIndex = -1;
                tabCount = 0;
                initLayout();
            }

            private void initLayout() {
                setOrientation(HORIZONTAL);
                setGravity(Gravity.CENTER);
                setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // The paddings are computed before populateTabs, since both the measuring view and
                // every tab use them.
                horizontalPadding = DisplayUtils.dpToPx(getContext(), 10.0f);
                verticalPadding = DisplayUtils.dpToPx(getContext(), 6.0f);
                populateTabs();
            }

            private void populateTabs() {
                try {
                    String segment;
                    int index;
                    JSONObject data = jsBean().argsJson;
                    JSONArray segmentArr = data.optJSONArray("segments");
                    int currentSelectedIndex = data.optInt("selected");

                    // If "segments" is absent, segmentArr is null and this line throws; the catch
                    // below prints the error and the bar stays empty.
                    this.tabCount = segmentArr.length();
                    float maxWidth = 0.0f;

                    // Used only to measure the widest segment text
                    TextView measureTxt = new TextView(getContext());
                    // The measuring view gets the same appearance, 14sp size and single-line setup
                    // as each tab, so its paint measures text exactly as a tab would draw it.
                    measureTxt.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                    measureTxt.setTextColor(getResources().getColorStateList(R.color
                            .ds_custom_title_tab_color));
                    measureTxt.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    measureTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    measureTxt.setSingleLine(true);

                    for (int i = 0; i < segmentArr.length(); i++) {
                        segment = segmentArr.getJSONObject(i).optString("segment");
                        // measureText ignores padding, so maxWidth is pure text width and addTab
                        // adds the horizontal padding back.
                        maxWidth = Math.max(measureTxt.getPaint().measureText(segment), maxWidth);
                    }

                    for (int i = 0; i < segmentArr.length(); i++) {
                        JSONObject itemObj = segmentArr.getJSONObject(i);
                        segment = itemObj.optString("segment");
                        // The tag stored on the tab is this JSON "index", not the tab's position,
                        // and it is what the callback reports.
                        index = itemObj.optInt("index");
                        String bageNumble = itemObj.optString("badgeNumber");
                        addTab(segment, index, itemObj.optBoolean("isShowBadge"), bageNumble, maxWidth);
                    }
                    // "selected" is 1-based
                    setCurrentTab(currentSelectedIndex - 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            private void updateBadge(BadgeView badgeView, boolean shouldShowBadge, String badgeNumber) {

                // INVISIBLE rather than GONE, so the hidden badge still takes up its place in the
                // frame.
                if (!shouldShowBadge) {
                    badgeView.setVisibility(INVISIBLE);
                } else if (badgeNumber != null && badgeNumber.length() > 0) {
                    // A non-empty badgeNumber is shown as 10-size text on the badge's own
                    // background.
                    badgeView.setTextSize(10);
                    badgeView.setText(badgeNumber);
                } else {
                    // With the badge on but no number, the badge becomes an 8dp dot drawn by
                    // CircleDotDrawable, with empty text set to size 1.
                    badgeView.setText("");
                    badgeView.setTextSize(1);
                    badgeView.setBackgroundDrawable(new CircleDotDrawable());
                    badgeView.setWidth(DisplayUtils.dpToPx(getContext(), 8));
                    badgeView.setHeight(DisplayUtils.dpToPx(getContext(), 8));

                }
            }

            public void addTab(String title, int index, boolean shouldShowBadgeView, String badgeNumber, float maxWidth) {
                TextView contentview = new TextView(getContext());
                contentview.setTag(index);
                contentview.setText(title);
                contentview.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                contentview.setTextColor(getResources().getColorStateList(R.color
                        .ds_custom_title_tab_color));
                contentview.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                contentview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                contentview.setSingleLine(true);
                contentview.setEllipsize(TextUtils.TruncateAt.END);
                // Every tab gets the same width: if the widest text measures 60px and
                // horizontalPadding is 20px, each tab is 60 + 2 × 20 = 100px, and longer text is
                // cut with an ellipsis.
                contentview.setWidth((int) (maxWidth + horizontalPadding * 2));
                contentview.setGravity(Gravity.CENTER);

                BadgeView badgeView = new BadgeView(getContext());
                updateBadge(badgeView, shouldShowBadgeView, badgeNumber);

                FrameLayout.LayoutParams lp =
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                // The badge is pinned to the frame's top-right corner, over the tab text.
                lp.gravity = Gravity.RIGHT | Gravity.TOP;

                FrameLayout tabView = new FrameLayout(getContext());
                // The frame is the direct child of this layout, so onClick reads the index from
                // the frame's tag, not the text view's.
                tabView.setTag(index);
                tabView.addView(contentview);
                tabView.addView(badgeView, lp);


                addView(tabView);
            }

            @Override
            public void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);

                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    // The check for i == 0 comes first, so a single tab gets the left background.
                    // With two tabs the result is left then right, and with four it is left,
                    // middle, middle, right.
                    if (i == 0)
                        getChildAt(i).setBackgroundResource(a.d(R.drawable.ds_custom_title_tab_left));
                    else if (i == count - 1)
                        getChildAt(i).setBackgroundResource(a.d(R.drawable.ds_custom_title_tab_right));
                    else
                        getChildAt(i).setBackgroundResource(a.d(R.drawable.ds_custom_title_tab_middle));
                }

            }

            @Override
            public void onClick(View v) {
                int newSelected = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (v == child) {
                        // Tapping the tab that is already selected returns at once, with no
                        // callback and no change in selection.
                        if (selectedIndex == i)
                            return;
                        newSelected = i;
                        // The callback fires only once a selection already exists, so the first
                        // selection made by setCurrentTab is not reported.
                        if (selectedIndex != -1) {
                            JSONObject json = new JSONObject();
                            try {
                                // The tag is the Integer boxed in addTab, unboxed by the cast.
                                json.put("index", (int) child.getTag());
                                jsCallback(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Each child is marked selected only if it is the tapped view, which drives
                    // the tab colour state list.
                    child.setSelected(v == child);
                }
                selectedIndex = newSelected;
            }

            @Override
            public void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                for (int i = 0; i < getChildCount(); i++) {
                    // Listeners are attached on every layout pass, so taps work only after the
                    // first layout; setCurrentTab calls onClick directly and does not need them.
                    getChildAt(i).setOnClickListener(this);
                }
            }

            public void setCurrentTab(int index) {
                // An out-of-range index falls back to the first tab, so a missing "selected" value
                // (0) becomes -1 and selects tab 0.
                if (index >= 0 && index < getChildCount()) {
                    onClick(getChildAt(index));
                } else if (getChildCount() > 0) {
                    onClick(getChildAt(0));
                } else {
                    Logger.logError("tab index out of bounds");
                }
            }

            public int getTabCount() {
                return tabCount;
            }

            @Override
            public int getCalculatedWidth() {
                // Returns the laid-out width, which is 0 before the first layout.
                return getWidth();
            }

            @Override
            public void setTitleText(String text) {
            }

            @Override
            public String getTitleText() {
                return null;
            }

            @Override
            public void setTitleContentParams(JSONObject argsJson) {
            }
        }
    }
}
