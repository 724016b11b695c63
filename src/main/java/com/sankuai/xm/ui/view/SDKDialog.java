/*
 * Shows a two-button confirmation popup built from the view_dialog layout, inside a full-window
 * PopupWindow anchored to a parent view the caller supplies. The five-argument constructor
 * inflates the layout, fills in the title and message, wires the backdrop and both buttons, and
 * colors the buttons by style. The seven-argument constructor then optionally replaces the button
 * captions. Callers register an OnBtnClickListener and call show, which centers the popup; a
 * button tap reports index 0 or 1 and then dismisses, while a backdrop tap dismisses without
 * reporting. Most methods first ask PatchProxy whether a replacement is installed and, if so, run
 * that instead of their own body.
 */
package com.sankuai.xm.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.login.LoginLog;
import com.sankuai.xm.ui.R;

/**
 * Although it extends View, the instance itself is not added to any layout in this code; what the
 * user sees is mView, displayed through mPopupWindow.
 */
public class SDKDialog extends View {
    /**
     * Patch hook consulted by every PatchProxy check in this class, including the ones in the
     * anonymous click handlers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag values stored on the two buttons and passed unchanged to OnBtnClickListener.onBtnClick,
     * so listeners compare against these constants.
     */
    public static final int ID_POSITIIVE_BTN = 0;
    public static final int ID_NEGATIVE_BTN = 1;


    /**
     * Values for the style argument: gray negative with green positive, or green negative with red
     * positive; any other value keeps the layout's own button backgrounds.
     */
    public static final int STYLE_GRAY_GREEN = 1;
    public static final int STYLE_GREEN_RED = 2;
    /**
     * Read when a button is tapped, so it may be set or replaced after construction; while null, a
     * button tap only dismisses.
     */
    private OnBtnClickListener mListener;
    private PopupWindow mPopupWindow;
    private View mView;
    private Context mContext;
    /**
     * Anchor for showAtLocation in show(); its window is the one the popup appears over, so it
     * needs to be attached when show() runs.
     */
    private View mParentView;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnPositive;
    private Button mBtnNegative;
    private RelativeLayout mRlInner;
    private int mStyle;

    /**
     * Builds the whole popup; when PatchProxy reports a patch, the patched code runs instead and
     * none of the fields below are assigned here.
     */
    public SDKDialog(
            Context context, View parentView, String title,
            String content, int style) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, parentView, title, content, new Integer(style)}, this, changeQuickRedirect, false, "fe9c9bf12d0f6b1d63fabe6f325e59e1", 4611686018427387904L, new Class[]{Context.class, View.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, parentView, title, content, new Integer(style)}, this, changeQuickRedirect, false, "fe9c9bf12d0f6b1d63fabe6f325e59e1", new Class[]{Context.class, View.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            mListener = null;
            mPopupWindow = null;
            mView = null;
            mContext = null;
            mParentView = null;
            mTvTitle = null;
            mTvContent = null;
            mBtnPositive = null;
            mBtnNegative = null;
            mRlInner = null;
            mContext = context;
            mParentView = parentView;
            mStyle = style;

            // Inflated without a parent, so the layout's root params are not applied; the
            // PopupWindow below sizes the view instead.
            mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.view_dialog, null);
            mRlInner = (RelativeLayout) mView.findViewById(R.id.rl_inner);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvTitle.setText(title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_content);
            mTvContent.setText(content);
            // An absent or empty title hides the title row and lifts the message into its place,
            // with a 32dp margin on the left, top and right and none at the bottom.
            if (title == null || title.length() == 0) {
                mTvTitle.setVisibility(GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvContent.getLayoutParams();
                int paddingTop = (int) mContext.getResources().getDimension(R.dimen.margin_32dp);
                params.setMargins(paddingTop, paddingTop, paddingTop, 0);
                mTvContent.setLayoutParams(params);
                // getDimension returns pixels while setTextSize(float) expects scaled units, so
                // the pixel value is divided by what UiUtils.getPhoneDensity returns; for example,
                // 48 px with a result of 3 gives a size of 16.
                mTvContent.setTextSize(mContext.getResources().getDimension(R.dimen.text_size_16) / UiUtils.getPhoneDensity(mContext));
            } else {
                mTvTitle.setVisibility(VISIBLE);
            }
            // -1 for both width and height equals MATCH_PARENT, so the popup covers the whole
            // window and mView acts as a backdrop around the inner panel.
            mPopupWindow = new PopupWindow(mView, -1, -1);
            // A tap on the backdrop that no child consumes dismisses the popup without notifying
            // mListener and hides mView; show() makes mView visible again before the next display.
            mView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e1ad2037c7bfa0cec59e154119ed0872", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e1ad2037c7bfa0cec59e154119ed0872", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    mPopupWindow.dismiss();
                    mView.setVisibility(GONE);
                }
            });

            mBtnPositive = (Button) mView.findViewById(R.id.btn_positive);
            // The tag carries the button's identity, so each handler reads the index it reports
            // from v.getTag() rather than from a constant.
            mBtnPositive.setTag(Integer.valueOf(ID_POSITIIVE_BTN));
            mBtnPositive.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "603fae12e140654aaa31c18cc4d01ff8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "603fae12e140654aaa31c18cc4d01ff8", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The listener runs before dismissal, so the popup is still showing while it
                    // handles the tap.
                    int idx = ((Integer) v.getTag()).intValue();
                    if (mListener != null) {
                        mListener.onBtnClick(idx);
                    }
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            mBtnNegative = (Button) mView.findViewById(R.id.btn_negative);
            mBtnNegative.setTag(Integer.valueOf(ID_NEGATIVE_BTN));
            mBtnNegative.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "816b2742216984690444f9e21c7703be", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "816b2742216984690444f9e21c7703be", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Same flow as the positive button; here the tag yields ID_NEGATIVE_BTN, which
                    // is 1.
                    int idx = ((Integer) v.getTag()).intValue();
                    if (mListener != null) {
                        mListener.onBtnClick(idx);
                    }
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            // Every branch returns, which ends the constructor, so nothing placed after this
            // switch inside the else would ever run.
            switch (mStyle) {
                case STYLE_GRAY_GREEN:
                    mBtnNegative.setBackgroundResource(R.drawable.selector_dialog_gray_btn);
                    mBtnPositive.setBackgroundResource(R.drawable.selector_dialog_green_btn);
                    return;
                case STYLE_GREEN_RED:
                    mBtnNegative.setBackgroundResource(R.drawable.selector_dialog_green_btn);
                    mBtnPositive.setBackgroundResource(R.drawable.selector_dialog_red_btn);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Builds the popup through the five-argument constructor, then replaces the button captions; a
     * null or empty caption leaves the layout's text in place.
     */
    public SDKDialog(
            Context context, View parentView, String title, String content, String negative, String positive,
            int style) {
        this(context, parentView, title, content, style);
        // This check runs only after the delegated constructor has already built the view, so a
        // patch here replaces only the caption step.
        if (PatchProxy.isSupport(new Object[]{context, parentView, title, content, negative, positive, new Integer(style)}, this, changeQuickRedirect, false, "d6ab8355be625cf95ecf999f3bf7f340", 4611686018427387904L, new Class[]{Context.class, View.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, parentView, title, content, negative, positive, new Integer(style)}, this, changeQuickRedirect, false, "d6ab8355be625cf95ecf999f3bf7f340", new Class[]{Context.class, View.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (negative != null && negative.length() > 0) {
            mBtnNegative.setText(negative);
        }
        if (positive != null && positive.length() > 0) {
            mBtnPositive.setText(positive);
        }
    }

    /**
     * Closes the popup without calling mListener and without changing mView's visibility.
     */
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33cdd05e65b34e293d6c8dd5c6429c71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33cdd05e65b34e293d6c8dd5c6429c71", new Class[0], Void.TYPE);
        } else {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Controls whether the backdrop view mView takes focus and clicks; with false, backdrop taps
     * no longer reach its dismiss handler, so only the two buttons or dismiss() close the popup.
     */
    public void setOutsideTouchable(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "53a3575b30ff4fbbd60823b109c5a7b9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "53a3575b30ff4fbbd60823b109c5a7b9", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            mView.setFocusable(show);
            mView.setClickable(show);
        }
    }

    /**
     * The first id goes to the positive button and the second to the negative one, which is the
     * reverse of the constructors' negative-then-positive order.
     */
    public void setBtnText(int stringId1, int stringId2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringId1), new Integer(stringId2)}, this, changeQuickRedirect, false, "ae874d495386823478bde240a484e590", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringId1), new Integer(stringId2)}, this, changeQuickRedirect, false, "ae874d495386823478bde240a484e590", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        mBtnPositive.setText(stringId1);
        mBtnNegative.setText(stringId2);
    }

    /**
     * The argument decides, through setOutsideTouchable, whether a backdrop tap dismisses the
     * popup; the PopupWindow itself is made focusable and outside-touchable on every call.
     */
    public void show(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "20fd51709d106070314d30e5f1d7eb0b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "20fd51709d106070314d30e5f1d7eb0b", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        LoginLog.i("outside===" + show);
        // Restores visibility in case an earlier backdrop tap set mView to GONE.
        mView.setVisibility(VISIBLE);
        setOutsideTouchable(show);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Gravity value 17 is Gravity.CENTER, so with zero offsets the popup is centered in the
        // window that holds mParentView.
        mPopupWindow.showAtLocation(mParentView, 17, 0, 0);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives ID_POSITIIVE_BTN or ID_NEGATIVE_BTN from the tapped button, just before the popup
     * is dismissed.
     */
    public interface OnBtnClickListener {
        void onBtnClick(int i);
    }
}
