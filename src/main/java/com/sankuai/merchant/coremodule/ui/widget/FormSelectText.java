/*
 * A form row widget that shows a label, a chosen value and an arrow, and reports taps to a
 * listener. Construction inflates one of two layouts and fills the label and content from XML
 * attributes. It also installs a touch listener that highlights the arrow while pressed and calls
 * the OnSelectedListener on release. The setters, getText and validate then act on the inflated
 * label and content views. Each method first asks PatchProxy whether a patch is registered in
 * patchRedirect and, if so, hands the call over instead of running its own body.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import com.sankuai.merchant.coremodule.ui.widget.FormSelectText.OnSelectedListener;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class FormSelectText extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    private TextView labelView;
    private TextView contentView;
    private ImageView arrowView;
    /**
     * Set through setOnSelectedListener or directly; null means taps only change the arrow
     * highlight.
     */
    public OnSelectedListener selectedListener;

    /**
     * Code-only construction: initView receives a null attribute set, so every attribute falls
     * back to its default (no label, hint or content, and the standard layout).
     */
    public FormSelectText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b6d1a439e5cabf70ea0fe817a13d7b98", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b6d1a439e5cabf70ea0fe817a13d7b98", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context, null);
        }
    }

    /**
     * Delegating to the three-argument constructor already inflates and fills the view, so this
     * body has nothing further to do when no patch is present.
     */
    public FormSelectText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "2334bfd1058b703027744615e0c8b4ed", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "2334bfd1058b703027744615e0c8b4ed", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FormSelectText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, patchRedirect, false, "6dc64041cb876b74dddc79ef715b1652", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, patchRedirect, false, "6dc64041cb876b74dddc79ef715b1652", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context, attributeSet);
        }
    }

    /**
     * Must run once, before any setter: the setters use labelView, contentView and arrowView,
     * which are only looked up here after inflation.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "7ee783593fc553caef78ff58d59202cc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "7ee783593fc553caef78ff58d59202cc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.FormSelectText);
        String string = obtainStyledAttributes.getString(R.styleable.FormSelectText_selectLabel);
        String string2 = obtainStyledAttributes.getString(R.styleable.FormSelectText_android_hint);
        String string3 = obtainStyledAttributes.getString(R.styleable.FormSelectText_selectContent);
        // The colour is read as a plain int, and the color_20BBA9 resource is the default when the
        // attribute is absent.
        int i = obtainStyledAttributes.getInt(R.styleable.FormSelectText_selectContentColor, context.getResources().getColor(R.color.color_20BBA9));
        boolean z = obtainStyledAttributes.getBoolean(R.styleable.FormSelectText_qualificationSelect, false);
        // qualificationSelect picks the layout. Both layouts must contain select_label,
        // select_content and select_arrow, or the lookups below return null.
        if (z) {
            LayoutInflater.from(context).inflate(R.layout.selfsettled_qualification_select_text, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.selfsettled_selecttext, this, true);
        }
        this.labelView = (TextView) findViewById(R.id.select_label);
        this.contentView = (TextView) findViewById(R.id.select_content);
        this.arrowView = (ImageView) findViewById(R.id.select_arrow);
        this.labelView.setText(string);
        // Only the qualification layout uses selectContent and selectContentColor. The standard
        // layout uses only android:hint, so the other two attributes are ignored there.
        if (z) {
            this.contentView.setText(string3);
            this.contentView.setTextColor(i);
        } else {
            this.contentView.setHint(string2);
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture's later events
        // coming to this listener. Without it the ACTION_UP that fires the callback would not
        // arrive.
        setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean z2 = true;
                if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, patchRedirect, false, "2acb62926cda82a2f5f1da1491d6bab9", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    z2 = ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, patchRedirect, false, "2acb62926cda82a2f5f1da1491d6bab9", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    FormSelectText.this.setSelected(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    FormSelectText.this.setSelected(false);
                    if (FormSelectText.this.selectedListener != null) {
                        FormSelectText.this.selectedListener.onSelected(FormSelectText.this);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    FormSelectText.this.setSelected(false);
                }
                return z2;
            }
        });
        // The attribute values were already copied into locals and applied, so the TypedArray can
        // be returned to the pool here.
        obtainStyledAttributes.recycle();
    }

    /**
     * Only the arrow's selected state is changed; super is not called, so the row's own View
     * selected state is left as it was. The touch listener drives this to show the pressed look.
     */
    @Override // android.view.View
    public void setSelected(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "11f138bb335fe5a39795ff5aecc20885", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "11f138bb335fe5a39795ff5aecc20885", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.arrowView.setSelected(z);
        }
    }

    /**
     * Replaces the shown value. It does not call validate, so a label marked by a failed validate
     * stays marked until validate runs again.
     */
    public void setText(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "e6b350228ef1dff4c4721a808bd9ee1a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "e6b350228ef1dff4c4721a808bd9ee1a", new Class[]{String.class}, Void.TYPE);
        } else {
            this.contentView.setText(str);
        }
    }

    /**
     * Returns only the real text, never the hint. With nothing chosen, a standard row that shows
     * its hint yields "".
     */
    public String getText() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bbf650921ad825f63997abf444471aa1", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bbf650921ad825f63997abf444471aa1", new Class[0], String.class) : this.contentView.getText().toString();
    }

    public void setLabel(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "b7125ee711302a2fbf50b8413a3f676a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "b7125ee711302a2fbf50b8413a3f676a", new Class[]{String.class}, Void.TYPE);
        } else {
            this.labelView.setText(str);
        }
    }

    public void setTextColor(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "c730871063031f504d093a6494a74e81", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "c730871063031f504d093a6494a74e81", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.contentView != null) {
            this.contentView.setTextColor(i);
        }
    }

    /**
     * Note that validate toggles the label's selected state rather than its colour, so a colour
     * set here may combine with a selected-state colour list in the layout.
     */
    public void setLabelColor(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "6a3464efe60e54f6dd0e07d64d5691eb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "6a3464efe60e54f6dd0e07d64d5691eb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.labelView != null) {
            this.labelView.setTextColor(i);
        }
    }

    /**
     * A row is valid once something was chosen, i.e. its content is not empty. An invalid row marks
     * its label as selected; the next valid check clears it.
     */
    public boolean validate() {
        // Any character counts, so a single space makes the row valid. A hint alone leaves the
        // length at 0, so the row is invalid.
        boolean valid = this.contentView != null && this.contentView.getText().length() > 0;
        if (this.labelView != null) {
            this.labelView.setSelected(!valid);
        }
        return valid;
    }

    /**
     * Passing null removes the callback; only one listener is held, so a new one replaces the old.
     */
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.selectedListener = onSelectedListener;
    }

    /**
     * onSelected receives the FormSelectText itself, so one listener can serve several rows and
     * tell them apart by the view.
     */
    public interface OnSelectedListener {
        void onSelected(View view);
    }
}
