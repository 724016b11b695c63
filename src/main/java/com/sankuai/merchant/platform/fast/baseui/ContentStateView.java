/*
 * Binds to a root view that holds a content ViewStub and an EmptyLayout, inflates the caller's
 * layout into the stub, and then switches between plain content and empty-state displays by an
 * integer show type. The constructor checks the root, inflates the content and then looks up the
 * EmptyLayout. The show methods first change the type and then fill in the EmptyLayout's title,
 * content text, button text or click listener. setShowType offers each real change to an optional
 * listener; if the listener does not handle it, the type is mapped onto EmptyLayout.setShowType or
 * hides the layout.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;

/**
 * 内容区Ui的状态改变控制器
 */
public class ContentStateView {

    /**
     * Every method here first passes its arguments and a numeric id to PatchProxy with this field;
     * when isSupport reports true, the call goes to accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5592168157494606826L);
    }

    // contentView 顶层View
    public View rootView;
    // 主内容Ui
    public View contentView;
    // 空布局所在view
    public EmptyLayout emptyLayout;

    /**
     * Starts at 0, the type that hides the empty layout. setShowType compares against it to skip
     * repeated calls, and passes it to the listener as the old type.
     */
    public int showType;

    /**
     * A listener set here only affects type changes made after this call.
     */
    public void setShowTypeListener(ShowTypeListener showTypeListener) {
        this.showTypeListener = showTypeListener;
    }

    public ShowTypeListener showTypeListener;
    // contentView Layout
    public int layoutId;

    /**
     * rootView must contain the vs_content_view stub and the el_empty_layout view, because both
     * are looked up during construction.
     */
    public ContentStateView(View rootView, @LayoutRes int contentLayoutViewId) {
        Object[] objArr = {rootView, new Integer(contentLayoutViewId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2051333)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2051333);
            return;
        }
        // Starting at 0 makes a first setShowType(0) return early, leaving the empty layout
        // untouched.
        this.showType = 0;
        this.layoutId = contentLayoutViewId;
        // Checked before inflateContent, which dereferences rootView.
        if (rootView == null) {
            throw new IllegalStateException("bind rootview is null");
        }
        this.rootView = rootView;
        inflateContent();
        findEmptyLayout();
    }

    // 显示内容区
    private void inflateContent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1644119)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1644119);
            return;
        }
        // Only -1 is rejected here; any other id goes straight to the ViewStub.
        if (layoutId == -1) {
            throw new IllegalStateException("contentLayoutViewId is invalid");
        }
        ViewStub viewStub = rootView.findViewById(R.id.vs_content_view);
        viewStub.setLayoutResource(layoutId);
        // The stub replaces itself with the inflated layout, and contentView keeps the inflated
        // root.
        contentView = viewStub.inflate();
    }

    /**
     * Changes only the type and the minor button's listener; the button text stays as it was.
     */
    public void showButton(int type, View.OnClickListener onClickListener) {
        Object[] objArr = {new Integer(type), onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11800465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11800465);
            return;
        }
        setShowType(type);
        getEmptyLayout().setMinorClickListener(onClickListener);
    }

    public void showTextState(int type, String text) {
        Object[] objArr = {new Integer(type), text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16637132)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16637132);
            return;
        }
        // The type switch runs before the text is set, so the text given here is applied after any
        // listener or EmptyLayout.setShowType call.
        setShowType(type);
        getEmptyLayout().setTitleText(text);
    }

    public void showTextButton(int type, String buttonText, View.OnClickListener mInviteJournalisClickListener) {
        Object[] objArr = {new Integer(type), buttonText, mInviteJournalisClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 183738)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 183738);
            return;
        }
        setShowType(type);
        // Each EmptyLayout setter returns an object that the next setter is called on, which lets
        // the calls chain.
        getEmptyLayout().setMinorButtonText(buttonText).setMinorClickListener(mInviteJournalisClickListener);
    }

    public void showTextDescription(int type, String description, String subDescription) {
        Object[] objArr = {new Integer(type), description, subDescription};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8125694)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8125694);
            return;
        }
        setShowType(type);
        getEmptyLayout().setTitleText(description).setContentText(subDescription);
    }

    /**
     * Combines all the others: title, content text, minor button text and click listener, applied
     * in that order after the type switch.
     */
    public void showFullState(int type, String description, String subDescription, String buttonText, View.OnClickListener mInviteJournalisClickListener) {
        Object[] objArr = {new Integer(type), description, subDescription, buttonText, mInviteJournalisClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12521692)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12521692);
            return;
        }
        setShowType(type);
        getEmptyLayout().setTitleText(description).setContentText(subDescription).setMinorButtonText(buttonText).setMinorClickListener(mInviteJournalisClickListener);
    }

    public void setShowType(int showType) {
        Object[] objArr = new Object[1];
        objArr[0] = new Integer(showType);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12982914)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12982914);
            return;
        }
        int temp = this.showType;
        // A repeated type returns here before the listener runs, so calling a show method with the
        // current type only updates texts and listeners.
        if (temp == showType) {
            return;
        }
        this.showType = showType;
        // The field is updated before the listener runs, so the new type is recorded even when the
        // listener returns true and the default handling below is skipped.
        final boolean handled = showTypeListener != null ? showTypeListener.onShowTypeChange(temp, showType, emptyLayout) : false;
        if (!handled) {
            // Default mapping, for example type 1 becomes EmptyLayout type 2, 2 becomes 3, and 3
            // becomes 1; type 0 hides the layout, and any other value is stored but changes
            // nothing on screen.
            switch (this.showType) {
                case 0:
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    emptyLayout.setShowType(2);
                    break;
                case 2:
                    emptyLayout.setShowType(3);
                    break;
                case 3:
                    emptyLayout.setShowType(1);
                    break;
            }
        }
    }

    private void findEmptyLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8150331)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8150331);
            return;
        }
        emptyLayout = rootView.findViewById(R.id.el_empty_layout);
    }

    public View getContentView() {
        return contentView;
    }

    public EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    /**
     * Receives the old type, the new type and the empty layout; returning true stops the default
     * mapping in setShowType.
     */
    public interface ShowTypeListener {
        boolean onShowTypeChange(int oldType, int type, EmptyLayout view);
    }
}
