/*
 * A caution banner view that inflates its own layout into itself and reads text, text colour,
 * background colour, icon and closability from XML attributes, falling back to default resources.
 * All set-up happens once in initView, which the constructors reach either directly or through
 * delegation. Clicks on the action icon go to an optional OnActionListener, and setCautionInfoText
 * can replace the text afterwards.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.R;

public class NewCautionInfoBar extends FrameLayout {

    public static ChangeQuickRedirect patchRedirect;


    @ColorInt
    private int textColor;
    @ColorInt
    private int backgroundColor;
    /**
     * With attachToRoot true, inflate returns the root it attached to, so this holds this
     * FrameLayout itself, not the inflated child.
     */
    private View rootView;
    private TextView textView;
    private String text;
    private ImageView actionIcon;
    /**
     * Read once in initView; it only decides whether the action icon is visible.
     */
    private boolean canClose;
    @DrawableRes
    private int iconRes;
    //点击close button回调
    public OnActionListener onActionListener;

    /**
     * This constructor calls initView without attributes, so the styleable defaults apply.
     */
    public NewCautionInfoBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "9c287d371452027beabf3f74e649d624", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "9c287d371452027beabf3f74e649d624", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context, null, 0);
        }
    }

    /**
     * initView has already run inside the three-argument constructor before this patch check is
     * reached.
     */
    public NewCautionInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "2528bc22b804ee3fc062918751bac677", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "2528bc22b804ee3fc062918751bac677", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NewCautionInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "9849c98ae3196da9d80bf08f6d93a8c2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "9849c98ae3196da9d80bf08f6d93a8c2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "2aec5be12f18da3679ecaf4b826f198c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "2aec5be12f18da3679ecaf4b826f198c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // In a layout editor preview nothing is read or inflated, so the child view fields stay
        // null.
        if (isInEditMode()) {
            return;
        }
        // Attributes come from the XML first, then from the defStyleAttr theme attribute; no
        // default style resource is used.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NewCautionInfoBar, defStyleAttr, 0);
        try {
            textColor = a.getColor(R.styleable.NewCautionInfoBar_newCautionInfoTextColor, context.getResources().getColor(R.color.color_FF6633));
            backgroundColor = a.getColor(R.styleable.NewCautionInfoBar_newCautionInfoBackgroundColor, context.getResources().getColor(R.color.color_FFF6E6));
            text = a.getString(R.styleable.NewCautionInfoBar_newCautionInfoText);
            canClose = a.getBoolean(R.styleable.NewCautionInfoBar_newCautionCanClose, false);
            // Without the attribute, the icon falls back to the close drawable.
            iconRes = a.getResourceId(R.styleable.NewCautionInfoBar_newCautionInfoIcon, R.drawable.ic_tips_close);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a getter throws.
            a.recycle();
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_new_caution_info_bar, this, true);
        // Because rootView is this view, the background colour covers the whole bar.
        rootView.setBackgroundColor(backgroundColor);
        textView = findViewById(R.id.caution_info_text);
        textView.setText(text);
        textView.setTextColor(textColor);
        actionIcon = findViewById(R.id.caution_info_action_icon);
        actionIcon.setImageResource(iconRes);
        // canClose defaults to false, so the icon is hidden unless the attribute enables it; a
        // GONE view receives no clicks, so the listener below is never reached in that case.
        if (canClose) {
            actionIcon.setVisibility(View.VISIBLE);
        } else {
            actionIcon.setVisibility(View.GONE);
        }
        // The listener field is read at click time, so a listener set after construction still
        // takes effect.
        actionIcon.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "cc1b7c7577d3429dc7cecde11b4d4ae6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "cc1b7c7577d3429dc7cecde11b4d4ae6", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (onActionListener != null) {
                    onActionListener.onAction();
                }
            }
        });
    }

    /**
     * Passing null disables the callback, because the click handler checks for null.
     */
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setCautionInfoText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "13c491e7d41a484dd9f77845c42dfa19", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "13c491e7d41a484dd9f77845c42dfa19", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null or empty input is ignored, so this method cannot clear the text; for example,
        // setCautionInfoText("") leaves the previous text in place.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Called with no arguments when the action icon is clicked; the caller decides what the action
     * does.
     */
    public interface OnActionListener {
        void onAction();
    }
}
