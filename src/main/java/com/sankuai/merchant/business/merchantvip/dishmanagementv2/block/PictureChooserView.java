/*
 * Builds a labelled form row whose body area, when tapped, calls a registered
 * PictureChooserListener so the caller can start picking a picture. Only the attribute-based
 * constructor reads the styled attributes, inflates the row layout and wires the body click; the
 * one-argument constructor does neither. The label is mandatory, while the hint line, the required
 * marker and the bottom divider are shown or hidden from attribute values. The listener can be set
 * at any time after construction, because the click handler looks it up through listenerOf on each
 * tap instead of capturing it.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PictureChooserView extends FrameLayout {

    /**
     * Fired with no arguments on each tap of the body; the view passes no picture data and keeps
     * no chosen picture itself.
     */
    public interface PictureChooserListener {
        void onPictureChoose();
    }

    /**
     * Checked by each PatchProxy.isSupport call in this class; when a call reports support, the
     * method hands its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setOnPictureChooserListener runs; a tap while it is null is ignored.
     */
    private PictureChooserListener listener;
    private String chooserFormLabel;
    private TextView labelView;
    private TextView requiredView;
    private TextView descView;
    private String hint;
    private boolean required;
    private boolean showBottomLine;
    private View bottomLine;
    private View bodyView;
    /**
     * Falls back to the shared wrong-format string when the attribute is empty.
     */
    private String errorTip;

    public PictureChooserView(Context context) {
        super(context);
        // Only the superclass is set up here: no layout is inflated and no attributes are read, so
        // labelView, bodyView and the other child references stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "db50e91c4ef93a638b32869dd7e87c7e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "db50e91c4ef93a638b32869dd7e87c7e", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PictureChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bebf1db1c696532ebe6b560baff072d3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bebf1db1c696532ebe6b560baff072d3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // initAttributes does all inflation, so every child view reference depends on this
            // call.
            initAttributes(context, attrs);
        }
    }

    public static PictureChooserListener listenerOf(PictureChooserView view) {
        return view.listener;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d703689d4b176817b2841a0867dbd035", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d703689d4b176817b2841a0867dbd035", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else if (isInEditMode() || attrs == null) {
        } else {
            // Reached only at runtime with attributes present; in a layout editor preview or with
            // null attrs the method returns without inflating anything.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PictureChooserView, 0, 0);
            try {
                // The arguments are positions in the R.styleable.PictureChooserView array; a
                // missing required falls back to false and a missing showBottomLine to true.
                this.chooserFormLabel = a.getString(3);
                this.errorTip = a.getString(1);
                this.hint = a.getString(0);
                this.required = a.getBoolean(5, false);
                this.showBottomLine = a.getBoolean(6, true);
            } finally {
                // recycle in finally returns the TypedArray even if a read throws, and the label
                // check below runs after it, so that throw does not hold the array.
                a.recycle();
            }
            // An empty or missing label aborts construction with IllegalArgumentException, so
            // inflating the XML fails instead of producing an unlabelled row.
            if (TextUtils.isEmpty(this.chooserFormLabel)) {
                throw new IllegalArgumentException("chooserFormLabel cannot be empty");
            }
            if (TextUtils.isEmpty(this.errorTip)) {
                this.errorTip = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
            }
            // attachToRoot true adds the inflated children under this FrameLayout, which is why
            // the findViewById calls on this view find them.
            LayoutInflater.from(context).inflate(R.layout.picture_chooser_form_view, this, true);
            this.labelView = (TextView) findViewById(R.id.picture_chooser_form_label);
            this.requiredView = (TextView) findViewById(R.id.picture_chooser_form_required);
            this.descView = (TextView) findViewById(R.id.picture_chooser_form_desc);
            this.bodyView = findViewById(R.id.picture_body);
            this.bodyView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "66cba4fc7e154b24937349e04c478aee", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "66cba4fc7e154b24937349e04c478aee", new Class[]{View.class}, Void.TYPE);
                    } else if (PictureChooserView.listenerOf(PictureChooserView.this) != null) {
                        PictureChooserView.listenerOf(PictureChooserView.this).onPictureChoose();
                    }
                }
            });
            this.bottomLine = findViewById(R.id.picture_chooser_form_bottom_line);
            // GONE rather than INVISIBLE, so a hidden divider takes no space.
            this.bottomLine.setVisibility(this.showBottomLine ? View.VISIBLE : View.GONE);
            this.labelView.setText(this.chooserFormLabel);
            if (!TextUtils.isEmpty(this.hint)) {
                // Set as a hint, so the text shows only while descView holds no text of its own.
                this.descView.setHint(this.hint);
                this.descView.setVisibility(View.VISIBLE);
            } else {
                this.descView.setVisibility(View.GONE);
            }
            if (this.required) {
                this.requiredView.setVisibility(View.VISIBLE);
            } else {
                this.requiredView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnPictureChooserListener(PictureChooserListener listener) {
        this.listener = listener;
    }
}
