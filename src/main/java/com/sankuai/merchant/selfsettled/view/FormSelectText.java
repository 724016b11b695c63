/*
 * A form row that shows a label, a chosen value or its hint, an arrow and an error line, and
 * reports taps to a listener so the caller can open its own picker and write the choice back with
 * setText. Every constructor path runs initAttrs, which reads the XML attributes, inflates the row
 * layout into this FrameLayout and binds the child views that all the setters use. A touch down
 * marks the arrow selected. A touch up clears it, calls the listener and hides the error line.
 * validate shows the error line while no value is set and answers whether one is.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 自助入驻表单中的选择项自定义View类
 */

public class FormSelectText extends FrameLayout {
    /**
     * Static redirect slot shared by every instance: when PatchProxy.isSupport reports a redirect
     * for a method's id, the call goes to PatchProxy.accessDispatch and that method's own body is
     * skipped, as in each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Child views bound in initAttrs from the inflated layout; they stay null until it runs.
     */
    public TextView labelView;
    public TextView contentView;
    public ImageView arrowView;
    public TextView errorView;
    /**
     * Called from the touch listener on touch up; while it is null, taps still toggle the arrow
     * but nothing is reported and the error line stays as it is.
     */
    public OnSelectedListener onSelectedListener;

    static {
        Paladin.record(7159514154777739423L);
    }

    public FormSelectText(Context context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4024065)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4024065);
        } else {
            initAttrs(context, null);
        }
    }

    /**
     * Delegates to the three-argument constructor with defStyleAttr 0, so initAttrs has already
     * run by the time the redirect check below is made.
     */
    public FormSelectText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if(PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2029208)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2029208);
        }
    }

    /**
     * This constructor and the one-argument constructor inflate the layout and bind the child views. The setters below
     * depend on it having run.
     */
    public FormSelectText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 13345889)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 13345889);
        } else {
            initAttrs(context, attrs);
        }
    }

    /**
     * Hiding uses GONE, so the error line takes no room in the row.
     */
    public void setErrorViewVisible(boolean visible) {
        if(PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 1812293)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 1812293);
        } else {
            if(visible) {
                this.errorView.setVisibility(View.VISIBLE);
            } else {
                this.errorView.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Values are read by their position in the local styleable array: index 6 gives the label,
     * index 0 (android:hint) the content hint, index 5 the error text and index 1 the divider
     * flag, which defaults to true when not set. Entries 2, 3 and 4 are requested but not read
     * here. With attrs null, as from the one-argument constructor, no XML values are given.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if(PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 14327137)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 14327137);
        } else {
            int contentAttr = R.attr.selectContent;
            int qualificationAttr = R.attr.qualificationSelect;
            int contentColorAttr = R.attr.selectContentColor;
            int errorAttr = R.attr.selectError;
            int labelAttr = R.attr.selectLabel;
            int lineAttr = R.attr.baseLineVisible;
            int[] styleable = new int[]{
                    android.R.attr.hint, lineAttr, qualificationAttr, contentAttr, contentColorAttr, errorAttr, labelAttr
            };
            TypedArray array = context.obtainStyledAttributes(attrs, styleable);
            String labelText = array.getString(6);
            String contentText = array.getString(0);
            String error = array.getString(5);
            boolean showLine = array.getBoolean(1, true);
            int resId = Paladin.resolveLayout(R.layout.settle_selecttext);
            // Inflates with attachToRoot true, so the row layout's views become children of this
            // FrameLayout and the findViewById calls below can reach them.
            LayoutInflater.from(context).inflate(resId, this, true);
            this.labelView = (TextView)this.findViewById(R.id.select_label);
            this.contentView = (TextView)this.findViewById(R.id.select_content);
            this.arrowView = (ImageView)this.findViewById(R.id.select_arrow);
            this.errorView = (TextView)this.findViewById(R.id.error_message);
            TextView comLineView = (TextView)this.findViewById(R.id.select_divider_line);
            if (showLine) {
                comLineView.setVisibility(View.VISIBLE);
            } else {
                comLineView.setVisibility(View.GONE);
            }

            this.labelView.setText(labelText);
            // The hint, not the text, is set, so getText stays empty and validate fails until
            // setText gives a value.
            this.contentView.setHint(contentText);
            this.errorView.setText(error);
            // Returning true consumes each event, so this view receives the whole gesture through
            // to up or cancel.
            this.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Down highlights the arrow. Up and cancel both clear it, but only up reports a
                    // selection.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        FormSelectText.this.setSelected(true);
                    } else if(event.getAction() == MotionEvent.ACTION_UP) {
                        FormSelectText.this.setSelected(false);
                        if(FormSelectText.this.onSelectedListener != null) {
                            FormSelectText.this.onSelectedListener.onSelected(FormSelectText.this);
                            FormSelectText.this.setErrorViewVisible(false);
                        }
                    } else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                        FormSelectText.this.setSelected(false);
                    }

                    return true;
                }
            });
            // Recycled only after every value has been read; the TypedArray must not be used
            // afterwards.
            array.recycle();
        }
    }

    /**
     * A non-empty value switches the content color to R.color.color_333333 and hides the error
     * line. A null or empty value leaves both as they are and clears the text, so the hint shows
     * again.
     */
    public void setText(String curText) {
        if(PatchProxy.isSupport(new Object[]{curText}, this, changeQuickRedirect, 12107989)) {
            PatchProxy.accessDispatch(new Object[]{curText}, this, changeQuickRedirect, 12107989);
        } else {
            if(!TextUtils.isEmpty(curText)) {
                this.contentView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_333333));
                this.setErrorViewVisible(false);
            }

            this.contentView.setText(curText);
        }
    }

    /**
     * Reads the shown text only, never the hint, so an empty row gives an empty string.
     */
    public String getText() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10779396)?(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10779396):this.contentView.getText().toString();
    }

    /** A choice is shown; without one the error line shows and this answers false. */
    public boolean validate() {
        boolean chosen = !TextUtils.isEmpty(getText());
        // Runs on both outcomes, so a row with a value also clears an error line shown earlier.
        setErrorViewVisible(!chosen);
        return chosen;
    }

    public void setErrorMsg(String curText) {
        if(PatchProxy.isSupport(new Object[]{curText}, this, changeQuickRedirect, 2870071)) {
            PatchProxy.accessDispatch(new Object[]{curText}, this, changeQuickRedirect, 2870071);
        } else {
            this.errorView.setText(curText);
        }
    }

    public void setLabel(String curText) {
        if(PatchProxy.isSupport(new Object[]{curText}, this, changeQuickRedirect, 8329557)) {
            PatchProxy.accessDispatch(new Object[]{curText}, this, changeQuickRedirect, 8329557);
        } else {
            this.labelView.setText(curText);
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Only the arrow's selected state changes; super.setSelected is not called, so this
     * FrameLayout's own selected state is left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        if(PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 11036967)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 11036967);
        } else {
            this.arrowView.setSelected(selected);
        }
    }

    public void setTextColor(@ColorInt int color) {
        if(PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 15456490)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 15456490);
        } else {
            // contentView is null when no layout was inflated.
            if(this.contentView == null) {
                return;
            }

            this.contentView.setTextColor(color);
        }
    }

    /**
     * Receives this FrameLayout itself as the view on each touch up.
     */
    public interface OnSelectedListener {
        void onSelected(View view);
    }
}
