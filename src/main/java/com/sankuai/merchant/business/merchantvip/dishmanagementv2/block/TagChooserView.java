/*
 * Builds a labelled form row that shows a list of tags joined by slashes and asks a
 * TagChooserListener to pick them when its body is tapped. The listener receives the view's
 * current values list, and the chosen tags come back through setTagList, which stores the list and
 * refreshes the displayed text. isValid accepts only a list of exactly three entries and, for a
 * required row, turns the label to the error colour; setNomalState restores the normal colour.
 * Only the attribute-based constructor inflates the layout and wires the click, while both
 * constructors create the empty values list.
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
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class TagChooserView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TagChooserListener listener;
    private String chooserFormLabel;
    private TextView labelView;
    private TextView requiredView;
    private TextView valueView;
    /**
     * An empty ArrayList from either constructor, so getValues returns a non-null list until
     * setTagList replaces the reference, possibly with null.
     */
    private List<String> values;
    private boolean required;
    private boolean showBottomLine;
    /**
     * Both colours fall back to resource colours when the attributes are absent; they stay 0 if
     * initAttributes returns early.
     */
    private int errorColor;
    private int normalColor;
    private View bottomLine;
    private String errorTip;
    private View bodyView;

    public TagChooserView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5e57fa335137e0a575cfe060bc0b2eba", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5e57fa335137e0a575cfe060bc0b2eba", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The list is created even here, where no layout is inflated.
            this.values = new ArrayList();
        }
    }

    public TagChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42caac6c596a17925a191ed74da755f8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42caac6c596a17925a191ed74da755f8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // values exists before the click handler is wired, so the first tap passes a non-null list
        // unless setTagList has since stored null.
        this.values = new ArrayList();
        initAttributes(context, attrs);
    }

    public static TagChooserListener listenerOf(TagChooserView view) {
        return view.listener;
    }

    /**
     * Returns the live list, not a copy, so onTagChoose receives the same object getValues
     * returns.
     */
    public static List valuesOf(TagChooserView view) {
        return view.values;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "633e7433c0c174e5f4f308c91ef400e1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "633e7433c0c174e5f4f308c91ef400e1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else if (isInEditMode() || attrs == null) {
        } else {
            // Positions in the R.styleable.TagChooserView array; the two colour reads take
            // resource colours as fallbacks.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagChooserView, 0, 0);
            try {
                this.errorColor = a.getColor(2, context.getResources().getColor(R.color.dishmanagement_normal_text_error_color));
                this.normalColor = a.getColor(4, context.getResources().getColor(R.color.dishmanagement_normal_text_normal_color));
                this.chooserFormLabel = a.getString(3);
                this.errorTip = a.getString(1);
                this.required = a.getBoolean(5, false);
                this.showBottomLine = a.getBoolean(6, true);
            } finally {
                a.recycle();
            }
            if (TextUtils.isEmpty(this.chooserFormLabel)) {
                // An empty label aborts construction, so inflating the XML fails rather than
                // producing an unlabelled row.
                throw new IllegalArgumentException("tagChooserFormLabel cannot be empty");
            }
            if (TextUtils.isEmpty(this.errorTip)) {
                this.errorTip = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
            }
            LayoutInflater.from(context).inflate(R.layout.tag_chooser_form_view, this, true);
            this.labelView = (TextView) findViewById(R.id.tag_chooser_form_label);
            this.requiredView = (TextView) findViewById(R.id.tag_chooser_form_required);
            this.valueView = (TextView) findViewById(R.id.tag_chooser_form_value);
            this.bottomLine = findViewById(R.id.tag_chooser_form_bottom_line);
            this.bodyView = findViewById(R.id.tag_body);
            this.bodyView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5f1d49920389173dd52f5f5bb76317f2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5f1d49920389173dd52f5f5bb76317f2", new Class[]{View.class}, Void.TYPE);
                    } else if (TagChooserView.listenerOf(TagChooserView.this) != null) {
                        // Because the listener gets the view's own list, a listener that mutates
                        // it changes getValues without passing through setTagList and without
                        // refreshing valueView.
                        TagChooserView.listenerOf(TagChooserView.this).onTagChoose(TagChooserView.valuesOf(TagChooserView.this));
                    }
                }
            });
            this.bottomLine.setVisibility(this.showBottomLine ? View.VISIBLE : View.GONE);
            this.labelView.setText(this.chooserFormLabel);
            if (this.required) {
                this.requiredView.setVisibility(View.VISIBLE);
            } else {
                this.requiredView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the same list as getValues, typed as Object.
     */
    public Object getValue() {
        return getValues();
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93e7f546de8316d9bc2469918e14ff70", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93e7f546de8316d9bc2469918e14ff70", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Passes only with exactly three entries: [A, B, C] is valid, while null, [], [A, B] and
        // [A, B, C, D] are not. The isEmpty test handles a null list before size() is reached.
        if (CollectionUtils2.isEmpty(this.values) || this.values.size() != 3) {
            // Only a required row is recoloured; an optional row still returns false but keeps its
            // label colour. A passing call does not reset the colour, which is left to
            // setNomalState.
            if (this.required) {
                this.labelView.setTextColor(this.errorColor);
            }
            return false;
        }
        return true;
    }

    public void setNomalState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e5a65191395cc0d8558d2ade4b5169d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e5a65191395cc0d8558d2ade4b5169d", new Class[0], Void.TYPE);
        } else {
            // Resets only the label colour; it does not revalidate.
            this.labelView.setTextColor(this.normalColor);
        }
    }

    public List<String> getValues() {
        return this.values;
    }

    public void setOnTagChooserListener(TagChooserListener listener) {
        this.listener = listener;
    }

    public void setTagList(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "ac2938afc70f5ac166ea5055efe841e7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "ac2938afc70f5ac166ea5055efe841e7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Stores the caller's list itself, so later changes the caller makes show in getValues but
        // not in valueView until setTagList runs again.
        this.values = list;
        if (CollectionUtils2.isEmpty(list)) {
            // Null and empty both clear the displayed text.
            this.valueView.setText("");
        } else {
            // For [A, B, C] the row shows A/B/C.
            this.valueView.setText(TextUtils.join("/", list));
        }
    }

    public interface TagChooserListener {
        void onTagChoose(List<String> list);
    }
}
