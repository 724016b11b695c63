/*
 * A title bar for a web view screen. It inflates a layout with back and close buttons, a middle
 * container and a right function container, binds them, and forwards back and close taps to a
 * WebViewActionListener. The middle slot holds one view at a time, either a text title or a
 * two-tab segment widget, and each new one replaces the last. The right slot likewise holds one
 * tappable view. The title's maximum width comes from the screen width and the close button's
 * right edge, which is recorded after the first layout pass.
 */
package com.sankuai.meituan.merchant.jsBridge.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.jsBridge.headeraction.model.RightItemData;
import com.sankuai.meituan.merchant.jsBridge.headeraction.model.SegmentData;
import com.sankuai.meituan.merchant.mylib.PlatformTabListener;
import com.sankuai.meituan.merchant.mylib.PlatformTabWidget;

import unnamed.LogUtil;
import unnamed.ResourceUtil;
import unnamed.ScreenUtil;
import unnamed.WebImageLoader;

public class WebViewActionBar extends LinearLayout {
    @InjectView(R.id.bridge_back)
    TextView mBack;
    @InjectView(R.id.bridge_close)
    TextView mBridgeClose;
    @InjectView(R.id.bridge_title_container)
    LinearLayout mMidContainer;
    @InjectView(R.id.bridge_function_container)
    LinearLayout mBridgeFunctionContainer;
    /**
     * Filled in init from the context, which is cast to Activity, so the bar must be built with an
     * Activity context or construction throws ClassCastException.
     */
    private int screenWidth;
    /**
     * Pixel right edge of the close button inside its parent; it stays 0 until the runnable posted
     * in init has run.
     */
    int rightOffset;
    private WebViewActionListener actionListener;

    public WebViewActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setWebviewAction(WebViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public WebViewActionBar(Context context) {
        this(context, null);
    }

    /**
     * Dp taken off the title bar height when sizing the segment widget; field initializers run
     * before the constructor body, so it is already 3 when init runs.
     */
    private int heightPadding = 3;

    private void init() {
        screenWidth = ScreenUtil.getScreenWidth((Activity) getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.webview_actionbar, null);
        // Injection has to happen before the mBridgeClose calls below, or the fields would still
        // be null.
        ButterKnife.inject(this, view);
        addView(view);
        // the close button's right edge is only known after layout
        mBridgeClose.post(new Runnable() {
            @Override
            public void run() {
                rightOffset = mBridgeClose.getRight();
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the layout, so its right edge can
        // still be measured while hidden.
        hideClose();
    }

    /**
     * 设置中间的title
     */
    public void setMidTitle(CharSequence str) {
        // A null or empty string leaves the current middle view as it is.
        if (!TextUtils.isEmpty(str)) {
            TextView title = new TextView(getContext());
            title.setTextColor(getResources().getColor(R.color.text_white));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.titlebar_title_textSize));
            title.setMaxLines(1);
            title.setSingleLine(true);
            title.setText(str);
            // Reserves rightOffset on each side. For example, a width of 1080 and a right edge of
            // 240 give a maximum of 1080 - 480 = 600 px. If this runs before layout, rightOffset
            // is 0 and the title may take the whole screen width.
            title.setMaxWidth(screenWidth - rightOffset * 2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            addMidView(title);
        }
    }

    /**
     * 设置指定View为中间视图
     */
    public void setMidSegmentView(SegmentData[] datas, PlatformTabListener listener) {
        // Only an array of exactly two non-null entries is used; anything else changes nothing. If
        // neither entry is checked, setCurrentTab is not called and the widget keeps its own
        // default tab.
        if (datas != null && datas.length != 0 && datas.length == 2 && datas[0] != null && datas[1] != null) {
            SegmentData leftSD = datas[0];
            SegmentData rightSD = datas[1];
            PlatformTabWidget tab = new PlatformTabWidget(getContext());
            if (leftSD.isChecked()) {
                tab.setCurrentTab(0);
            } else if (rightSD.isChecked()) {
                tab.setCurrentTab(1);
            }
            tab.setLeftTabText(leftSD.getName());
            tab.setRightTabText(rightSD.getName());
            tab.setPlatformTabListener(listener);
            // The height is worked out in dp and then converted. For example, a bar height of 48
            // dp gives 48 - 3 = 45 dp, which is 90 px at density 2.
            int titleHeight = ResourceUtil.getDimenDp(getContext(), R.dimen.titlebar_height);
            tab.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(getContext(), titleHeight - heightPadding)));
            addMidView(tab);
        }
    }

    /**
     * 设置右边功能按钮
     */
    public void setupRightItem(RightItemData data, View.OnClickListener listener) {
        // A null data is ignored. The type must be non-null, since a switch on a null String
        // throws NullPointerException, and an unknown type adds nothing.
        if (data != null) {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            String type = data.getType();
            switch (type) {
                case "text_button": {
                    TextView textBtn = new TextView(getContext());
                    textBtn.setTextColor(getResources().getColor(R.color.text_white));
                    textBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.titlebar_func_textSize));
                    textBtn.setText(data.getContent());
                    textBtn.setLayoutParams(layoutParams);
                    addFunctionView(textBtn, listener);
                    break;
                }
                case "icon_button":
                    String iconUrl = data.getContent();
                    // An empty URL logs and returns, leaving any existing function view in place.
                    if (TextUtils.isEmpty(iconUrl)) {
                        LogUtil.debug("icon url is null");
                        return;
                    }
                    ImageView iconBtn = new ImageView(getContext());
                    WebImageLoader.with(getContext(), iconBtn).load(iconUrl);
                    iconBtn.setLayoutParams(layoutParams);
                    addFunctionView(iconBtn, listener);
                    break;
            }
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }


    public void showClose() {
        mBridgeClose.setVisibility(VISIBLE);
    }

    public void hideClose() {
        mBridgeClose.setVisibility(INVISIBLE);
    }

    /**
     * Clearing first keeps a single child, which getTitle and getMidTextView rely on when they
     * read child 0.
     */
    private void addMidView(View view) {
        mMidContainer.removeAllViews();
        mMidContainer.addView(view);
    }

    /**
     * Replaces whatever sits in the function container. The view is first detached from any former
     * parent, because addView throws IllegalStateException for a view that already has one. The
     * click wrapper checks listener for null, so a null listener gives a tappable view that does
     * nothing.
     */
    public void addFunctionView(View view, final View.OnClickListener listener) {
        if (mBridgeFunctionContainer != null) {
            mBridgeFunctionContainer.removeAllViews();
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                LogUtil.debug(parentView);
                parentView.removeView(view);
            }
            mBridgeFunctionContainer.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
    }

    /**
     * Back and close are not touched; only the title and function slots are emptied.
     */
    public void clearContainers() {
        mBridgeFunctionContainer.removeAllViews();
        mMidContainer.removeAllViews();
    }

    public String getTitle() {
        // getChildAt(0) returns null on an empty container, and instanceof is false for null, so
        // both an empty slot and a segment widget yield null.
        if (mMidContainer != null && mMidContainer.getChildAt(0) instanceof TextView) {
            TextView textView = (TextView) mMidContainer.getChildAt(0);
            return textView.getText().toString();
        } else {
            return null;
        }
    }

    public TextView getMidTextView() {
        if (mMidContainer != null && mMidContainer.getChildAt(0) instanceof TextView) {
            TextView view = (TextView) mMidContainer.getChildAt(0);
            return view;
        }
        return null;
    }

    /**
     * Reached through the injector's debounced listener; with no action listener set, the tap is
     * ignored.
     */
    @OnClick(R.id.bridge_back)
    public void back(View view) {
        if (actionListener != null) {
            actionListener.onBack();
        }
    }

    /**
     * Same path as back; with no action listener set, the tap does nothing.
     */
    @OnClick(R.id.bridge_close)
    public void close(View view) {
        if (actionListener != null) {
            actionListener.onClose();
        }
    }

}
