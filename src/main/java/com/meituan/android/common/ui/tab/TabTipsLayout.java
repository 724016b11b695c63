/*
 * Shows a horizontally scrolling row of tabs built from a list of TabTipsModel items. Styling is
 * read once from XML attributes in initAttributes, which falls back to fixed colours and bundled
 * drawables, and which also creates the inner LinearLayout that holds the tabs. Each call to
 * setTabTipsModelList with a non-empty list rebuilds the row through refreshTabs. There, every
 * model becomes either its own custom view or a generated text tab, and it gets a click listener
 * that reports the model and its index to TabClickListener. Each tab is also passed to
 * ExposeListener as it is added. Sizes are converted from dp using a display density kept in a
 * shared static field.
 */
package com.meituan.android.common.ui.tab;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.meituan.android.common.ui.R;
import com.meituan.android.common.ui.utils.ColorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TabTipsLayout extends HorizontalScrollView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so it is shared by all instances and overwritten by each one's initAttributes.
     * dpToPx reads it, so it returns 0 for any input until some instance has been initialised.
     */
    private static float density;
    private LinearLayout tabContainer;
    private ExposeListener exposeListener;
    private List<TabTipsModel> tabTipsModelList;
    private TabClickListener tabClickListener;
    /**
     * Holds one tab view per model, in model order. The trailing spacer added to tabContainer is
     * not in this list, so an index here matches a model position, while tabContainer has one more
     * child.
     */
    private List<View> viewList;
    private float textSize;
    /**
     * Colours are stored as strings such as the fallback #666666 and are parsed only when a text
     * tab is created.
     */
    private String textColorDefault;
    private String textColorSelected;
    private Drawable drawableExtend;
    private Drawable drawableExtendSelect;
    private Drawable drawableExtendSelectBack;
    private Drawable drawableExtendBack;
    private Resources resources;

    public static class TabTipsModel {
        // 单个Tab的数据，view不为空时替代默认的文字Tab
        public boolean hasExtend;
        public String text;
        public View view;
    }

    /**
     * Looked up when a tab is clicked, not when tabs are built, so it can be set before or after
     * setTabTipsModelList.
     */
    public interface TabClickListener {
        void onTabClick(TabTipsModel tabsModel, int position);
    }

    /**
     * Read only inside refreshTabs, so it must be set before setTabTipsModelList to hear about the
     * tabs. It is called once per tab as that tab is added, before the trailing spacer exists.
     */
    public interface ExposeListener {
        /**
         * @param container  TabTipsLayout的LinearLayout容器
         */
        void onExpose(ViewGroup container, View view, TabTipsModel tabsModel, int position);
    }

    /**
     * Each tab's click listener calls this to read whatever listener the layout holds at click
     * time.
     */
    public static TabClickListener getTabClickListener(TabTipsLayout layout) {
        return layout.tabClickListener;
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setExposeListener(ExposeListener exposeListener) {
        this.exposeListener = exposeListener;
    }

    /**
     * Returns the list reference last passed in, not a copy. It stays null until a non-empty list
     * has been set.
     */
    public List<TabTipsModel> getTabTipsModelList() {
        return tabTipsModelList;
    }

    /**
     * The returned list is the live field, cleared and refilled by every refreshTabs call.
     */
    public List<View> getViewList() {
        return viewList;
    }

    /**
     * Delegates with no attributes, so every fallback in initAttributes applies. The two-argument
     * constructor has already run initAttributes before the patch check here.
     */
    public TabTipsLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "faec78039c804ba98f50920f809da52e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "faec78039c804ba98f50920f809da52e", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TabTipsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "11bd1ac6ec66b9daac87a42ac786e8f1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "11bd1ac6ec66b9daac87a42ac786e8f1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initAttributes(context, attributeSet);
        }
    }

    /**
     * 设置列表数据信息
     */
    public void setTabTipsModelList(List<TabTipsModel> list) {
        // A null or empty list is ignored, which leaves the tabs from the previous call on screen.
        // Otherwise the list reference is stored and the whole row is rebuilt.
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "daec84ee397475e38c436f8be42c6240", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "daec84ee397475e38c436f8be42c6240", new Class[]{List.class}, Void.TYPE);
        } else if (list != null && list.size() != 0) {
            this.tabTipsModelList = list;
            refreshTabs();
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "6af9a8546466a337094b81011d9b5b17", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "6af9a8546466a337094b81011d9b5b17", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.resources = getResources();
        // Written to the static field before dpToPx is first used below for the container margins.
        density = this.resources.getDisplayMetrics().density;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TabTipsLayout);
        this.textColorDefault = obtainStyledAttributes.getString(R.styleable.TabTipsLayout_colorTextDefault);
        this.textColorSelected = obtainStyledAttributes.getString(R.styleable.TabTipsLayout_colorTextSelected);
        this.drawableExtend = obtainStyledAttributes.getDrawable(R.styleable.TabTipsLayout_drawableExtend);
        this.drawableExtendSelectBack = obtainStyledAttributes.getDrawable(R.styleable.TabTipsLayout_drawableExtendSelectBack);
        this.drawableExtendSelect = obtainStyledAttributes.getDrawable(R.styleable.TabTipsLayout_drawableExtendSelect);
        this.drawableExtendBack = obtainStyledAttributes.getDrawable(R.styleable.TabTipsLayout_drawableExtendBack);
        // The fallback comes from a dimension resource in pixels, which is why createTextView
        // applies it with COMPLEX_UNIT_PX.
        this.textSize = obtainStyledAttributes.getDimension(R.styleable.TabTipsLayout_android_textSize, this.resources.getDimension(R.dimen.commonui_tab_tips_text_size));
        obtainStyledAttributes.recycle();
        // The fallbacks are applied after recycle, for any attribute left unset in XML: fixed
        // colour strings for the two colours and bundled drawables for the four drawables.
        this.textColorDefault = this.textColorDefault == null ? "#666666" : this.textColorDefault;
        this.textColorSelected = this.textColorSelected == null ? "#06C1AE" : this.textColorSelected;
        this.drawableExtend = this.drawableExtend == null ? ContextCompat.getDrawable(getContext(), R.drawable.commonui_tab_tips_extend) : this.drawableExtend;
        this.drawableExtendBack = this.drawableExtendBack == null ? ContextCompat.getDrawable(getContext(), R.drawable.commonui_tab_tips_extend_back) : this.drawableExtendBack;
        this.drawableExtendSelectBack = this.drawableExtendSelectBack == null ? ContextCompat.getDrawable(getContext(), R.drawable.commonui_tab_tips_select_extend_back) : this.drawableExtendSelectBack;
        this.drawableExtendSelect = this.drawableExtendSelect == null ? ContextCompat.getDrawable(getContext(), R.drawable.commonui_tab_tips_select_extend) : this.drawableExtendSelect;
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.commonui_white));
        setHorizontalScrollBarEnabled(false);
        this.tabContainer = new LinearLayout(getContext());
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container is wrap_content in width, so the scroll view can scroll once the tabs are
        // wider than the screen. It fills the height and has 15dp side margins; for example, a
        // density of 3.0 gives 45px on each side.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(dpToPx(15), 0, dpToPx(15), 0);
        this.tabContainer.setLayoutParams(layoutParams);
        this.tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(this.tabContainer);
        // Created here because refreshTabs clears and fills it without checking for null.
        this.viewList = new ArrayList();
    }

    /**
     * Only reached with a non-empty tabTipsModelList. Removing all children first also detaches
     * custom views left from an earlier build, so the same models can be set again without addView
     * failing because a view already has a parent.
     */
    private void refreshTabs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "42e788ad07fd27b4a20d9f1beeacd04e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "42e788ad07fd27b4a20d9f1beeacd04e", new Class[0], Void.TYPE);
            return;
        }
        this.tabContainer.removeAllViews();
        this.viewList.clear();
        for (int i = 0; i < this.tabTipsModelList.size(); i++) {
            final TabTipsModel tabsModel = this.tabTipsModelList.get(i);
            // Copied to a final local so that each click listener keeps its own index; for
            // example, the third model's tab reports position 2.
            final int position = i;
            View textView;
            if (tabsModel.view != null) {
                textView = prepareCustomView(tabsModel);
                this.tabContainer.addView(textView);
            } else {
                textView = createTextView(tabsModel);
                this.tabContainer.addView(textView);
            }
            this.viewList.add(textView);
            // Also set on custom views, where it replaces any click listener the caller had
            // attached to them.
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "4fc358313c210818719f4f703469194d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "4fc358313c210818719f4f703469194d", new Class[]{View.class}, Void.TYPE);
                    } else if (getTabClickListener(TabTipsLayout.this) != null) {
                        getTabClickListener(TabTipsLayout.this).onTabClick(tabsModel, position);
                    }
                }
            });
            if (this.exposeListener != null) {
                this.exposeListener.onExpose(this.tabContainer, textView, tabsModel, i);
            }
        }
        // A 16dp spacer after the last tab leaves end room inside the scroll area. The check keeps
        // it off an empty row, and the spacer is never added to viewList.
        if (this.tabContainer.getChildCount() > 0) {
            Context context = this.tabContainer.getContext();
            Space space = new Space(context);
            space.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(16), ViewGroup.LayoutParams.MATCH_PARENT));
            this.tabContainer.addView(space);
        }
    }

    /**
     * Returns the model's own view after overwriting its layout params with wrap_content size, a
     * 10dp right gap and vertical centring, so any params the caller set are lost.
     */
    private View prepareCustomView(TabTipsModel tabsModel) {
        if (PatchProxy.isSupport(new Object[]{tabsModel}, this, patchRedirect, false, "7a36c8c8dc0c690219603c5ee810f592", 4611686018427387904L, new Class[]{TabTipsModel.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{tabsModel}, this, patchRedirect, false, "7a36c8c8dc0c690219603c5ee810f592", new Class[]{TabTipsModel.class}, View.class);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, dpToPx(10), 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tabsModel.view.setLayoutParams(layoutParams);
        return tabsModel.view;
    }

    private TextView createTextView(TabTipsModel tabsModel) {
        if (PatchProxy.isSupport(new Object[]{tabsModel}, this, patchRedirect, false, "aa8f14a2923c9433fa19fdccea96c0c1", 4611686018427387904L, new Class[]{TabTipsModel.class}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tabsModel}, this, patchRedirect, false, "aa8f14a2923c9433fa19fdccea96c0c1", new Class[]{TabTipsModel.class}, TextView.class);
        }
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        // Text tabs have a fixed size of 83x32dp with a 10dp gap on the right. Longer text is cut
        // to one line ending in an ellipsis.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(83), dpToPx(32));
        layoutParams.setMargins(0, 0, dpToPx(10), 0);
        textView.setLayoutParams(layoutParams);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ColorUtils.parseColor(this.textColorDefault, 0));
        textView.setText(tabsModel.text);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.commonui_tab_tips_textview_bg);
        textView.setCompoundDrawablePadding(dpToPx(4));
        textView.setPadding(dpToPx(10), 0, dpToPx(10), 0);
        // Always passes drawableExtend, so the other three loaded drawables never reach a text tab
        // here.
        applyExtendDrawable(tabsModel, textView, this.drawableExtend);
        return textView;
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set first, to 6x4dp;
     * for example, a density of 2.0 gives 12x8px. The same Drawable object is shared by every tab
     * that has hasExtend set.
     */
    private void applyExtendDrawable(TabTipsModel tabsModel, TextView textView, Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{tabsModel, textView, drawable}, this, patchRedirect, false, "868f07b13b5f7035746e2a1935823c13", 4611686018427387904L, new Class[]{TabTipsModel.class, TextView.class, Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabsModel, textView, drawable}, this, patchRedirect, false, "868f07b13b5f7035746e2a1935823c13", new Class[]{TabTipsModel.class, TextView.class, Drawable.class}, Void.TYPE);
        } else if (tabsModel.hasExtend) {
            drawable.setBounds(0, 0, dpToPx(6), dpToPx(4));
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clears any compound drawable, so a tab without hasExtend shows text only.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The cast truncates instead of rounding: a density of 2.75 and 15dp give 41.25, which is
     * returned as 41.
     */
    private int dpToPx(int i) {
        return (int) (density * ((float) i));
    }
}
