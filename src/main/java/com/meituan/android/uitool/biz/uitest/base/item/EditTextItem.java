/*
 * Edits one property of a target view through a text field. createView inflates a name-and-value
 * row, and the TextWatcher built in the constructor parses each change to the field and writes it
 * to the view from getTarget(), choosing the property by the type code. Sizes are read as whole
 * dp, converted with DisplayUtils.dp2px, and applied only when they differ from the current value
 * by at least one dp. Text and color are applied only when they differ from the current value. Any
 * parse or cast failure is caught and logged, so bad input leaves the target unchanged. Each
 * method first checks PatchProxy and returns the dispatched result when a redirect applies.
 */
package com.meituan.android.uitool.biz.uitest.base.item;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.uitool.biz.uitest.base.ItemOwner;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EditTextItem extends ConfigItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("975c0ff904c79c3a9881d756de1e75a5");
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * The color swatch found in the inflated row; it is null until createView runs, or if the
     * layout lacks it.
     */
    public View colorView;
    /**
     * The value field. The color branch reads its text rather than the watcher's argument, so it
     * must be set before the watcher fires; createView assigns it before registering the watcher.
     */
    public EditText detailEdit;

    public int getType() {
        return this.type;
    }

    /**
     * Selects which property the watcher edits, using the codes listed inside onTextChanged. A
     * code outside 1 to 13 turns every edit into a no-op.
     */
    private int type;
    /**
     * The initial text shown in the field; it is not updated as the user types.
     */
    private String value;
    protected TextWatcher textWatcher;

    public EditTextItem(String name, ItemOwner itemOwner, int type, String value) {
        super(name, itemOwner);
        if (PatchProxy.isSupport(new Object[]{name, itemOwner, new Integer(type), value}, this, changeQuickRedirect, false, "f24124451d717c0727a3fcb11b8effdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, itemOwner, new Integer(type), value}, this, changeQuickRedirect, false, "f24124451d717c0727a3fcb11b8effdc");
            return;
        }
        // Built for each item in the constructor and registered on the field once, in createView.
        // Only onTextChanged does any work.
        this.textWatcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "9fbd98edbc070e0c9ff5bbc5964006ed", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "9fbd98edbc070e0c9ff5bbc5964006ed");
                    return;
                }
                // type codes: 1 text, 2 text size, 3 text color, 4/5 width/height,
                // 6-9 padding left/right/top/bottom, 10-13 margin left/right/top/bottom
                try {
                    if (getType() == 1) {
                        // The cast fails for a target that is not a TextView, and the
                        // ClassCastException is caught below, so the text, size and color codes
                        // only work on text views.
                        TextView view = (TextView) getTarget().getView();
                        // Comparing first skips setText when the target already shows the typed
                        // text.
                        if (!TextUtils.equals(view.getText().toString(), s.toString())) {
                            view.setText(s.toString());
                        }
                    } else if (getType() == 2) {
                        TextView view = (TextView) getTarget().getView();
                        // An empty or non-numeric entry such as "" or "1a" throws
                        // NumberFormatException here; it is caught, and the size stays unchanged.
                        float fontSize = Float.valueOf(s.toString());
                        if (view.getTextSize() != fontSize) {
                            view.setTextSize(fontSize);
                        }
                    } else if (getType() == 3) {
                        TextView view = (TextView) getTarget().getView();
                        // Accepts the forms Color.parseColor understands, such as "#FF0000". A
                        // partial entry like "#FF00" throws IllegalArgumentException, which is
                        // caught below, so the color changes only once a complete value has been
                        // typed.
                        int textColor = Color.parseColor(detailEdit.getText().toString());
                        if (textColor != view.getCurrentTextColor()) {
                            colorView.setBackgroundColor(textColor);
                            view.setTextColor(textColor);
                        }
                    } else if (getType() == 4) {
                        View view = getTarget().getView();
                        // The entry is parsed as an integer, so a decimal such as "12.5" throws
                        // NumberFormatException and is caught.
                        int width = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                        // The comparison uses the measured width, so a view not yet laid out
                        // reports 0 and almost any entry applies. For example, if dp2px(1) is 3 px
                        // and the entry converts to 150 px, a view now 148 px wide keeps its width
                        // because |150 - 148| = 2 is below 3, while a 140 px view is resized.
                        if (Math.abs(width - view.getWidth()) >= DisplayUtils.dp2px(1.0F)) {
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            // The layout params object is changed in place, so requestLayout is
                            // what makes the new width take effect.
                            lp.width = width;
                            view.requestLayout();
                        }
                    } else if (getType() == 5) {
                        View view = getTarget().getView();
                        int height = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                        if (Math.abs(height - view.getHeight()) >= DisplayUtils.dp2px(1.0F)) {
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            lp.height = height;
                            view.requestLayout();
                        }
                    } else if (getType() == 6) {
                        View view = getTarget().getView();
                        int padding = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                        if (Math.abs(padding - view.getPaddingLeft()) >= DisplayUtils.dp2px(1.0F)) {
                            // Only the left padding changes; the other three sides are read back
                            // so they keep their current values.
                            view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                        }
                    } else if (getType() == 7) {
                        View view = getTarget().getView();
                        int padding = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                        if (Math.abs(padding - view.getPaddingRight()) >= DisplayUtils.dp2px(1.0F)) {
                            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
                        }
                    } else if (getType() == 8) {
                        View view = getTarget().getView();
                        int padding = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                        if (Math.abs(padding - view.getPaddingTop()) >= DisplayUtils.dp2px(1.0F)) {
                            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
                        }
                    } else if (getType() == 9) {
                        View view = getTarget().getView();
                        int padding = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                        if (Math.abs(padding - view.getPaddingBottom()) >= DisplayUtils.dp2px(1.0F)) {
                            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
                        }
                    } else if (getType() == 12) {
                        View view = getTarget().getView();
                        // Here and in the other margin branches, a margin is set only when the
                        // parent gives the target MarginLayoutParams; otherwise the entry is
                        // ignored and nothing is logged.
                        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            int margin = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                            if (Math.abs(margin - params.topMargin) >= DisplayUtils.dp2px(1.0F)) {
                                params.topMargin = margin;
                                // setLayoutParams is called with the same object so that the view
                                // notices the changed margin and lays out again.
                                view.setLayoutParams(params);
                            }
                        }
                    } else if (getType() == 13) {
                        View view = getTarget().getView();
                        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            int margin = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                            if (Math.abs(margin - params.bottomMargin) >= DisplayUtils.dp2px(1.0F)) {
                                params.bottomMargin = margin;
                                view.setLayoutParams(params);
                            }
                        }
                    } else if (getType() == 10) {
                        View view = getTarget().getView();
                        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            int margin = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                            if (Math.abs(margin - params.leftMargin) >= DisplayUtils.dp2px(1.0F)) {
                                params.leftMargin = margin;
                                view.setLayoutParams(params);
                            }
                        }
                    } else if (getType() == 11) {
                        View view = getTarget().getView();
                        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            int margin = DisplayUtils.dp2px(Integer.valueOf(s.toString()));
                            if (Math.abs(margin - params.rightMargin) >= DisplayUtils.dp2px(1.0F)) {
                                params.rightMargin = margin;
                                view.setLayoutParams(params);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catching every exception keeps a bad entry from crashing the field's
                    // callback; the stack trace is printed and the target keeps its previous
                    // value.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // type and value are set after the watcher is built. The watcher reads type through
        // getType() on each change, so it sees the value assigned here.
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public View createView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a89d54345c5864f6c12fc2830c81d497", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a89d54345c5864f6c12fc2830c81d497");
        }
        // Returns the cached row on later calls, so the watcher is registered on the field only
        // once.
        if (this.itemView != null) {
            return this.itemView;
        }
        // Inflated without a parent, so the caller must add the returned row to its own container.
        this.itemView = LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.pxe_cell_edit_text), null);
        TextView name = this.itemView.findViewById(R.id.name);
        detailEdit = this.itemView.findViewById(R.id.detail);
        colorView = this.itemView.findViewById(R.id.color);

        name.setText(this.getName());
        // Set before the watcher is added, so filling in the initial value does not push it to the
        // target view.
        detailEdit.setText(this.getValue());

        if (colorView != null) {
            try {
                // The swatch shows only when the initial value parses as a color. For a value such
                // as "12", parseColor throws and the swatch is hidden.
                colorView.setBackgroundColor(Color.parseColor(this.getValue()));
                colorView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                colorView.setVisibility(View.GONE);
            }
        }

        detailEdit.addTextChangedListener(textWatcher);

        return this.itemView;
    }
}
