/*
 * Shows an error screen inside a LinearLayout. Construction inflates a layout that holds an
 * EmptyPage. showError passes the given KnbError to AsyncExecutor.post, and the posted task calls
 * renderError, which fills in the main message, sub message and image, then makes the EmptyPage
 * visible.
 */
package com.meituan.android.knb.viewManager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.meituan.android.common.ui.emptypage.EmptyPage;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.AsyncExecutor;

/**
 * 容器内部错误页面。
 */
public class KnbErrorPage extends LinearLayout {
    /**
     * Each method passes this to PatchProxy.isSupport with its own fixed numeric id. When that
     * returns true, accessDispatch handles the call and the method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only initView sets this, from the inflated layout. renderError writes to it, so it has to be
     * found before any error is rendered.
     */
    public EmptyPage emptyPage;

    static {
        Paladin.c(-8861786986206673392L);
    }

    public KnbErrorPage(Context context) {
        // Both shorter constructors chain down to the three-argument one, so initView runs once,
        // from there. Their own PatchProxy check only runs after the view has already been
        // inflated.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5167848)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5167848);
        }
    }

    public KnbErrorPage(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3511106)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3511106);
        }
    }

    public KnbErrorPage(final Context context, final AttributeSet attributeSet, final int n) {
        super(context, attributeSet, n);
        Object[] objArr = {context, attributeSet, n};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12951201)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12951201);
        } else {
            // Only this branch calls initView. A dispatched call therefore leaves emptyPage null.
            this.initView(context);
        }
    }

    private void initView(final Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9114108)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9114108);
        } else {
            // With attachToRoot set to true, the inflated content becomes children of this view,
            // which is why the findViewById on this that follows can find the EmptyPage.
            LayoutInflater.from(context).inflate(Paladin.d(R.layout.knb_error_page), this, true);
            this.emptyPage = (EmptyPage)this.findViewById(R.id.knb_empty_view);
        }
    }

    /**
     * 校正错误信息，显示错误页面。
     *
     * @param knbError {@link KnbError}
     */
    private void renderError(final KnbError knbError) {
        Object[] objArr = {knbError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 158054)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 158054);
            return;
        }
        // Switching on a null enum throws NullPointerException, which matches the @NonNull on
        // showError. For a MAIN_DOC_LOAD_ERROR, the error's own message is shown, and the sub
        // message is the common string with the error code appended directly, with no separator
        // added here.
        switch (knbError) {
            case MAIN_DOC_LOAD_ERROR:
            case CONTAINER_TERMINATE_ERROR:
                this.emptyPage.setMainMessage(knbError.getErrorMessage());
                this.emptyPage.setSubMessage(this.getContext().getString(R.string.knb_error_common_sub_message) + knbError.getErrorCode());
                this.emptyPage.setImage(R.raw.knb_error_img);
                break;
            default:
                // Any other value gets the generic main message and an empty sub message, which
                // clears text left over from an earlier render.
                this.emptyPage.setMainMessage(this.getContext().getString(R.string.knb_error_default_main_message));
                this.emptyPage.setSubMessage("");
                this.emptyPage.setImage(R.raw.knb_error_img);
                break;
        }
        // Visibility is set last, after the message, sub message and image are all filled.
        this.emptyPage.setVisibility(VISIBLE);
    }

    /**
     * 显示错误页面。
     *
     * @param knbError {@link KnbError}
     */
    public void showError(@NonNull final KnbError knbError) {
        Object[] objArr = {knbError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1726843)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1726843);
            return;
        }
        KnbLog.j("knb_core", "KnbErrorPage", "showError");
        // The lambda captures knbError, so renderError later uses this same value. Rendering
        // happens only when AsyncExecutor runs the posted task.
        AsyncExecutor.post(() -> renderError(knbError));
    }
}
