/*
 * Shows a loading dialog whose box, spinner indicator and optional message are sized by a stored
 * scale factor. onCreate inflates the layout and finds the container and message view; showLoading
 * calls show first so that creation has happened, then sizes the container, adds or resizes a
 * FlowerLoadingIndicator as the container's first child, and sets the message text, top margin and
 * font size. showLoadingWithScale only stores the scale before delegating to showLoading. show,
 * dismiss and isShowing wrap the platform calls and log exceptions instead of throwing them. Each
 * member first checks PatchProxy and runs a patch instead when one is reported.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.msc.modules.page.widget.FlowerLoadingIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class LoadingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView messageView;
    public ViewGroup container;

    static {
        com.meituan.android.paladin.a.c(8458575413936519050L);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.MSCTransparentDialog);
        Object[] args = {context};
        ChangeQuickRedirect redirect = LoadingDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5451695)) {
            PatchProxy.accessDispatch(args, this, redirect, 5451695);
            return;
        }
        // Scale starts at 1.0 until showLoadingWithScale stores another value; the back key may
        // cancel the dialog, but touches outside it may not.
        scale = 1.0f;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void showLoading(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = LoadingDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3981042)) {
            PatchProxy.accessDispatch(args, this, redirect, 3981042);
            return;
        }
        // show comes first because on first display the platform Dialog runs onCreate, which finds
        // container and messageView; if show fails, both stay null and the null checks below skip
        // all sizing.
        show();

        if (container != null) {
            // The container becomes a 92 dp square and the indicator a 30 dp square, both passed
            // through DipUtils.applyScale with the current scale.
            int size = DipUtils.applyScale(DensityUtil.dpToPx(92f), scale);
            LinearLayout.LayoutParams cp = (LinearLayout.LayoutParams) container.getLayoutParams();
            cp.width = size;
            cp.height = size;
            container.setLayoutParams(cp);

            int indicatorSize = DipUtils.applyScale(DensityUtil.dpToPx(30f), scale);
            View first = container.getChildAt(0);
            // Repeated calls resize the indicator already at index 0 instead of adding a second
            // one.
            if (first instanceof FlowerLoadingIndicator) {
                ViewGroup.LayoutParams ip = first.getLayoutParams();
                ip.width = indicatorSize;
                ip.height = indicatorSize;
                first.setLayoutParams(ip);
            } else {
                container.addView(new FlowerLoadingIndicator(getContext(), true), 0, new ViewGroup.LayoutParams(indicatorSize, indicatorSize));
            }
        }

        if (messageView != null) {
            // An empty or null message hides the text view with GONE, so it takes no layout space.
            if (TextUtils.isEmpty(message)) {
                messageView.setText("");
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }


            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageView.getLayoutParams();
            // The layout's margin is captured only once, so each later call scales that original
            // value rather than an already scaled one; showing twice at 2.0 does not double the
            // margin twice.
            if (baseTopMargin == null) {
                baseTopMargin = lp.topMargin;
            }
            lp.topMargin = DipUtils.applyScale(baseTopMargin, scale);
            messageView.setLayoutParams(lp);

            messageView.setTextSize(DipUtils.applyScale(12, scale));
        } else {
            Logger.log("LoadingDialog", "mTextView is null");
        }
    }

    public void showLoadingWithScale(String message, float scale) {
        Object[] args = {message, new Float(scale)};
        ChangeQuickRedirect redirect = LoadingDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7886288)) {
            PatchProxy.accessDispatch(args, this, redirect, 7886288);
            return;
        }
        // The scale stays stored, so later plain showLoading calls reuse it.
        this.scale = scale;
        showLoading(message);
    }

    @Override
    public void dismiss() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LoadingDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2608843)) {
            PatchProxy.accessDispatch(args, this, redirect, 2608843);
            return;
        }
        // Any exception from the platform dismiss is logged with its message instead of
        // propagating.
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.log("LoadingDialog", e.getMessage());
        }
    }

    @Override
    public boolean isShowing() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LoadingDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2769899)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2769899);
        }
        // Reports false when the platform call throws.
        try {
            return super.isShowing();
        } catch (Exception e) {
            Logger.log("LoadingDialog", e.getMessage());
            return false;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = LoadingDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5259075)) {
            PatchProxy.accessDispatch(args, this, redirect, 5259075);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.msc_loading_dialog));

        // showLoading depends on these two lookups; if an id is absent, that field stays null and
        // showLoading skips the matching part.
        messageView = (TextView) findViewById(R.id.loading_message);
        container = (ViewGroup) findViewById(R.id.loading_container_dialog);
    }

    @Override
    public void show() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LoadingDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5657857)) {
            PatchProxy.accessDispatch(args, this, redirect, 5657857);
            return;
        }
        // A failing platform show is logged and swallowed, which leaves the views unset if
        // onCreate never ran.
        try {
            super.show();
        } catch (Exception e) {
            Logger.log("LoadingDialog", e.getMessage());
        }
    }

    /**
     * Multiplier handed to DipUtils.applyScale for every size set in showLoading.
     */
    public float scale;

    /**
     * Null until the first showLoading that finds a message view; from then on it holds the
     * layout's unscaled top margin.
     */
    private Integer baseTopMargin;
}
