/*
 * Renders one row of a form or settings list: a title with optional subtitle, a left icon, a
 * hint-driven text field, an agreement block, and on the right either a checkbox or a description,
 * icon, arrow and red dot. The XML constructors read styled attributes into the public fields,
 * inflate the child layout and look up its views, then call refresh(), which maps every field onto
 * child visibility and content. Each setter stores a single field and calls refresh() again, so
 * the whole row is re-applied on every change. Checkbox events come back through this class, which
 * records the checked state and forwards it to optional listeners.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.widgets.agreement.AgreementBean;
import com.meituan.android.paybase.widgets.agreement.AgreementView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.DensityUtils4;

/**
 * 带左右icon和标题、描述的单行的基础view
 */
public class CellView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Static handle shared by every method; each method passes it to PatchProxy before running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View topDivider;
    public String title;
    public String assistantTitle;
    /**
     * Zero means no left icon, and refresh() then hides the left icon view.
     */
    public int leftIconResId;
    /**
     * Drawn only when no checkbox is used and description is empty; zero means none.
     */
    public int rightIconResId;
    /**
     * When non-empty it takes the right slot ahead of the right icon and enables the red dot rule.
     */
    public String description;
    public TextView titleView;
    public TextView assistantTitleView;
    public AgreementView agreementView;
    public TextView descView;
    public ImageView leftIconView;
    public ImageView rightIconView;
    public EditText editText;
    public boolean showRightArrow;
    public boolean showRedAlert;
    public boolean useTopDivider;
    public boolean useCheckBox;
    /**
     * Mirrors the checkbox state; written by setCheckBoxStatus and by onCheckedChanged, but pushed
     * into the checkbox only while useCheckBox is true.
     */
    public boolean checkBoxStatus;
    /**
     * A non-empty hint shows the edit field, and an empty or null hint hides it.
     */
    public String hintText;

    public ImageView redDotView;
    public ImageView rightArrowView;
    /**
     * Non-null shows the agreement view and makes the whole cell full width and 90dp tall.
     */
    public AgreementBean agreement;

    public CheckBox checkBox;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public View.OnClickListener checkBoxClickListener;

    static {
        com.meituan.android.paladin.a.c(7290626249611148444L);
    }

    /**
     * Code-only constructor: it inflates the children but neither reads attributes nor calls
     * refresh(), so child views keep their layout defaults until a setter runs.
     */
    public CellView(Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        // When PatchProxy.isSupport returns true, accessDispatch takes the call and the method
        // returns before its own body; every method below opens with this same check.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7511920)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7511920);
            return;
        }
        initViews();
    }

    public CellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12050440)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12050440);
            return;
        }
        // Order matters: fields must be read before refresh() uses them, and initViews() must run
        // first because refresh() dereferences the child views it looks up.
        initAttributes(context, attrs);
        initViews();
        refresh();
    }

    public CellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] os = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11271616)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11271616);
            return;
        }
        initAttributes(context, attrs);
        initViews();
        refresh();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15114300)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15114300);
            return;
        }
        // The getX calls read by position in this array: 0 assistantTitle, 1 checkBoxChecked, 2
        // description, 3 hintText, 4 leftIcon, 5 rightIcon, 6 showRedAlert, 7 showRightArrow, 8
        // title, 9 useCheckBox, 10 useTopDivider; reordering the array without updating the
        // indexes reads the wrong attribute.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.assistantTitle, R.attr.checkBoxChecked, R.attr.description, R.attr.hintText,
                R.attr.leftIcon, R.attr.rightIcon, R.attr.showRedAlert, R.attr.showRightArrow, R.attr.title,
                R.attr.useCheckBox, R.attr.useTopDivider});
        useTopDivider = ta.getBoolean(10, false);
        title = ta.getString(8);
        assistantTitle = ta.getString(0);
        useCheckBox = ta.getBoolean(9, false);
        hintText = ta.getString(3);
        // Absent icon attributes yield 0, which refresh() treats as no icon.
        leftIconResId = ta.getResourceId(4, 0);
        rightIconResId = ta.getResourceId(5, 0);
        description = ta.getString(2);
        showRedAlert = ta.getBoolean(6, false);
        showRightArrow = ta.getBoolean(7, false);
        checkBoxStatus = ta.getBoolean(1, false);
        // The TypedArray is released here, so no reads may follow.
        ta.recycle();
    }

    private void initViews() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2636749)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2636749);
            return;
        }
        // Inflating with this view as root adds the layout's children directly to the cell; every
        // findViewById below depends on ids in that layout.
        inflate(getContext(), com.meituan.android.paladin.a.d(R.layout.paybase__cell_view), this);

        topDivider = findViewById(R.id.top_divider);

        titleView = (TextView) findViewById(R.id.title);
        assistantTitleView = (TextView) findViewById(R.id.assistant_title);
        agreementView = (AgreementView) findViewById(R.id.agreement);
        descView = (TextView) findViewById(R.id.desc);
        leftIconView = (ImageView) findViewById(R.id.leftIcon);
        rightArrowView = (ImageView) findViewById(R.id.rightArrow);
        rightIconView = (ImageView) findViewById(R.id.rightIcon);
        editText= (EditText) findViewById(R.id.editText);
        checkBox = (CheckBox) findViewById(R.id.cellview_checkbox);
        redDotView = (ImageView) findViewById(R.id.red_dot);
        // Both listeners are needed: the checked-change callback keeps checkBoxStatus in sync, and
        // the click callback forwards taps to checkBoxClickListener.
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setOnClickListener(this);
    }

    /**
     * Rebuilds the row from the fields; it is idempotent, so setters can call it after any change.
     */
    public void refresh() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1097979)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1097979);
            return;
        }
        if (useTopDivider) {
            topDivider.setVisibility(View.VISIBLE);
        } else {
            topDivider.setVisibility(View.GONE);
        }

        // An empty or null title leaves whatever text the title view already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(assistantTitle)) {
            assistantTitleView.setVisibility(View.VISIBLE);
            assistantTitleView.setText(assistantTitle);
        } else {
            assistantTitleView.setVisibility(View.GONE);
        }

        // With an agreement the current layout params are reused, or new ones made if the view has
        // none yet, and set to full width and 90dp height; onAttachedToWindow keeps this explicit
        // height because it only replaces MATCH_PARENT or WRAP_CONTENT.
        if(agreement!=null){
            agreementView.setVisibility(VISIBLE);
            agreementView.setAgreement(agreement);
            ViewGroup.LayoutParams params=getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width=ViewGroup.LayoutParams.MATCH_PARENT;
            params.height= DensityUtils4.dpToPx(getContext(),90);
            setLayoutParams(params);
        }else{
            // Passing null only hides the agreement view; the layout params are left as they are.
            agreementView.setVisibility(GONE);
        }

        if (leftIconResId != 0) {
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setImageResource(leftIconResId);
        } else {
            leftIconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }

        // The checkbox and the right container are exclusive: checkbox mode hides description,
        // right icon, arrow and red dot together.
        if (useCheckBox) {
            // setChecked triggers onCheckedChanged when the state differs, so the outside
            // checkedChangeListener can fire from a refresh.
            checkBox.setChecked(checkBoxStatus);
            findViewById(R.id.rightContainer).setVisibility(View.GONE);
            findViewById(R.id.cellview_checkbox).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rightContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.cellview_checkbox).setVisibility(View.GONE);

            if (showRightArrow) {
                rightArrowView.setVisibility(View.VISIBLE);
            } else {
                rightArrowView.setVisibility(View.GONE);
            }

            // Description wins over the right icon; the red dot is updated only in this branch,
            // and when both description and right icon are absent neither view is touched.
            if (!TextUtils.isEmpty(description)) {
                descView.setText(description);
                if (showRedAlert) {
                    redDotView.setVisibility(View.VISIBLE);
                } else {
                    redDotView.setVisibility(View.GONE);
                }
            } else if (rightIconResId != 0) {
                rightIconView.setImageResource(rightIconResId);
                rightIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on each attach, after the parent has normally supplied layout params.
     */
    @Override
    public void onAttachedToWindow() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5079881)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5079881);
            return;
        }
        super.onAttachedToWindow();
        ViewGroup.LayoutParams params = getLayoutParams();
        // 强制指定高度为 50dp
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT || params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // 精确定位高度
            params.height = DensityUtils4.dpToPx(getContext(), 50);
        }
        // Width is forced to full width and the background reset to white on every attach,
        // whatever the parent asked for.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        setBackgroundColor(getResources().getColor(R.color.paybase__white));
    }

    /**
     * Setting an empty title does not clear the old text, because refresh() skips empty titles.
     */
    public void setTitle(String title) {
        Object[] os = {title};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14646125)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14646125);
            return;
        }
        this.title = title;
        refresh();
    }

    /**
     * Empty or null hides the subtitle view.
     */
    public void setAssistantTitle(String title) {
        Object[] os = {title};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2267826)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2267826);
            return;
        }
        this.assistantTitle = title;
        refresh();
    }

    /**
     * Zero hides the left icon.
     */
    public void setLeftIconResId(int resId) {
        Object[] os = {new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10441196)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10441196);
            return;
        }
        this.leftIconResId = resId;
        refresh();
    }

    /**
     * Shown only when description is empty and useCheckBox is false.
     */
    public void setRightIconResId(int resId) {
        Object[] os = {new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8767311)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8767311);
            return;
        }
        this.rightIconResId = resId;
        refresh();
    }

    /**
     * Empty or null hides the edit field; its typed text stays and getContent() still returns it.
     */
    public void setHintText(String hintText){
        Object[] os = {hintText};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7955884)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7955884);
            return;
        }
        this.hintText=hintText;
        refresh();
    }

    /**
     * Empty or null lets the right icon show instead, if one is set.
     */
    public void setDescription(String desc) {
        Object[] os = {desc};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1857699)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1857699);
            return;
        }
        this.description = desc;
        refresh();
    }

    public void setUseTopDivider(boolean useTopDivider) {
        Object[] os = {new Byte(useTopDivider ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5539487)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5539487);
            return;
        }
        this.useTopDivider = useTopDivider;
        refresh();
    }

    /**
     * Turning this on pushes checkBoxStatus into the checkbox, which can fire the checked
     * listener.
     */
    public void setUseCheckBox(boolean useCheckBox) {
        Object[] os = {new Byte(useCheckBox ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12208870)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12208870);
            return;
        }
        this.useCheckBox = useCheckBox;
        refresh();
    }

    /**
     * Has a visible effect only when a non-empty description is shown.
     */
    public void setShowRedAlert(boolean showRedAlert){
        Object[] os = {new Byte(showRedAlert ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8967553)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8967553);
            return;
        }
        this.showRedAlert=showRedAlert;
        refresh();
    }

    /**
     * Ignored while the checkbox mode is on, since the right container is then hidden.
     */
    public void setShowRightArrow(boolean showRightArrow){
        Object[] os = {new Byte(showRightArrow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16471782)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16471782);
            return;
        }
        this.showRightArrow=showRightArrow;
        refresh();
    }

    /**
     * Stored always, but applied to the checkbox only while useCheckBox is true.
     */
    public void setCheckBoxStatus(boolean checked) {
        Object[] os = {new Byte(checked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7031556)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7031556);
            return;
        }
        this.checkBoxStatus = checked;
        refresh();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object[] os = {compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1230133)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1230133);
            return;
        }
        // The field is updated before forwarding, so a listener reading checkBoxStatus sees the
        // new value.
        checkBoxStatus = isChecked;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }

    /**
     * Plain setter with no dispatch check and no refresh; the listener is called from
     * onCheckedChanged.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    public void setCheckBoxClickListener(OnClickListener listener) {
        this.checkBoxClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        Object[] os = {v};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16418317)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16418317);
            return;
        }
        // Only the checkbox registers this class as click listener, and the id check keeps other
        // views from reaching checkBoxClickListener.
        if (v.getId() == R.id.cellview_checkbox && checkBoxClickListener != null) {
            checkBoxClickListener.onClick(v);
        }
    }

    public String getContent() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12016233)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12016233);
        }
        // Returns the current field text even when the edit field is hidden.
        return editText.getText().toString();
    }

    public void setAgreement(AgreementBean agreement){
        Object[] os = {agreement};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13676878)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13676878);
            return;
        }
        this.agreement=agreement;
        refresh();
    }

    public void setDescTextViewVis(int vis) {
        Object[] os = {new Integer(vis)};
        ChangeQuickRedirect changeQuickRedirect = CellView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8462372)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8462372);
            return;
        }
        // refresh() never sets the description view's visibility, so a value set here survives
        // later setter calls.
        descView.setVisibility(vis);
    }
}
