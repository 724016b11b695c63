/*
 * A form row that shows a label, a content text and an arrow, and reports taps to an
 * OnSelectedListener. Every construction path ends in initView, which reads the XML attributes,
 * inflates one of two layouts into this frame, finds the three child views and installs a touch
 * listener. While a finger is down, the overridden setSelected marks the arrow as selected. On
 * release the listener, if one is set, is called with this widget. Setters then change the label,
 * the content text and their colors, and getText reads the content back; most methods first let
 * PatchProxy divert the call to a patch and skip their own body.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.R;

public class FormSelectText extends FrameLayout {

    /**
     * Static patch hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView labelView;
    private TextView contentView;
    private ImageView arrowView;

    /**
     * Called with this widget on each ACTION_UP; it can be set directly or through
     * setOnSelectedListener.
     */
    public OnSelectedListener listener;

    /**
     * With no AttributeSet, initView reads only defaults, so the label is null and the standard
     * layout is inflated.
     */
    public FormSelectText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "da87a129acf7f49f469cded904442d46", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "da87a129acf7f49f469cded904442d46", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context, null);
        }
    }

    /**
     * The three-argument constructor has already run initView before this patch check is reached,
     * so a patch here runs in addition to that setup, not instead of it.
     */
    public FormSelectText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "30c358c8f9651249a99be3219ed4b848", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "30c358c8f9651249a99be3219ed4b848", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FormSelectText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "e5a9aa182f1452ef6ef6c0850e5f83c7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "e5a9aa182f1452ef6ef6c0850e5f83c7", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context, attrs);
        }
    }

    /**
     * Both layouts must contain select_label, select_content and select_arrow, because the views
     * found below are used without null checks.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3091b4a2cf3d37758f6fc10942baf1ed", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3091b4a2cf3d37758f6fc10942baf1ed", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormSelectText);
        String label = ta.getString(R.styleable.FormSelectText_selectLabel);
        String hint = ta.getString(R.styleable.FormSelectText_android_hint);
        String content = ta.getString(R.styleable.FormSelectText_selectContent);
        // The color is read as a plain int, with the color_20BBA9 resource as the fallback when
        // the attribute is absent.
        int contentColor = ta.getInt(R.styleable.FormSelectText_selectContentColor, context.getResources().getColor(R.color.color_20BBA9));
        boolean qualificationSelect = ta.getBoolean(R.styleable.FormSelectText_qualificationSelect, false);
        // The flag chooses the layout and also whether content and its color or only the hint are
        // applied further down.
        if (qualificationSelect) {
            LayoutInflater.from(context).inflate(R.layout.selfsettled_qualification_select_text, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.selfsettled_selecttext, this, true);
        }

        labelView = (TextView) findViewById(R.id.select_label);
        contentView = (TextView) findViewById(R.id.select_content);
        arrowView = (ImageView) findViewById(R.id.select_arrow);

        labelView.setText(label);

        // In qualification mode the preset text and color are shown; otherwise only the hint is
        // set, so the content starts empty and getText returns "" until setText is called.
        if (qualificationSelect) {
            contentView.setText(content);
            contentView.setTextColor(contentColor);
        } else {
            contentView.setHint(hint);
        }

        // Returning true consumes every event, including ACTION_DOWN, which is what makes the
        // later ACTION_UP arrive here.
        setOnTouchListener(new OnTouchListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "b137cdf8cab831bc1217c505ecffb184", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "b137cdf8cab831bc1217c505ecffb184", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setSelected(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setSelected(false);
                    if (listener != null) {
                        listener.onSelected(FormSelectText.this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture, for example when a scrolling parent takes the touch,
                    // clears the arrow state without notifying the listener.
                    setSelected(false);
                }
                return true;
            }

        });

        // The TypedArray is recycled only after all reads and layout setup are done.
        ta.recycle();
    }

    /**
     * Only the arrow's selected state changes; super is not called, so this frame's own selected
     * flag stays as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f235b643c235f9de57b41e4941f7bede", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f235b643c235f9de57b41e4941f7bede", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        arrowView.setSelected(selected);
    }

    public void setText(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "be19a1f54213b9e30b4ac111a4d27024", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "be19a1f54213b9e30b4ac111a4d27024", new Class[]{String.class}, Void.TYPE);
        } else {
            contentView.setText(str);
        }
    }

    /**
     * Returns the shown text, not the hint, as a String.
     */
    public String getText() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7092128335c1f1eb7aa3cd10d2c19e47", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7092128335c1f1eb7aa3cd10d2c19e47", new Class[0], String.class) : contentView.getText().toString();
    }

    public void setLabel(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "892ee69cbb8f31eca5fd5d703450ec1b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "892ee69cbb8f31eca5fd5d703450ec1b", new Class[]{String.class}, Void.TYPE);
        } else {
            labelView.setText(str);
        }
    }

    public void setTextColor(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "58021206c9a00b0eecc1ff5dc2119502", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "58021206c9a00b0eecc1ff5dc2119502", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The null check skips the color change when initView did not assign the content view.
            if (contentView != null) {
                contentView.setTextColor(color);
            }
        }
    }

    public void setLabelColor(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "11b24cc7846e0dd198f3fd8dff6c9993", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "11b24cc7846e0dd198f3fd8dff6c9993", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The null check skips the color change when initView did not assign the label view.
            if (labelView != null) {
                labelView.setTextColor(color);
            }
        }
    }

    /**
     * Replaces any previous listener; passing null stops notifications because onTouch checks for
     * null.
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(View view);
    }

}
