/*
 * Customizes the Titans web UI chrome. The constructor copies icon, progress and mask-layout
 * resource ids from the KnbEnvironment settings into the inherited TitansUIManager setters, and
 * passes this manager as the listener for the mask layout. When onReceivedError runs, it first
 * forwards the event to the caller's listener. It then stretches the error view to full height
 * below the title bar. Finally it wires the view's menu button so a click reloads the page through
 * the stored KNBWebCompat and hides the error view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.titans.ui.TitansUIManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.protocol.utils.UIUtils;

public class MenuWebViewManager extends TitansUIManager implements TitansUIManager.ReceivedErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6567320017877331046L);
    }

    public Context context;
    /**
     * Caller-supplied listener; it may be null, in which case the error is only handled locally.
     */
    public TitansUIManager.ReceivedErrorListener errorListener;
    /**
     * Settings object fetched once in the constructor; onReceivedError reads the menu button id
     * from it.
     */
    public HostConfig2 iconConfig;
    /**
     * Source of the web handler that the reload button uses.
     */
    public KNBWebCompat webCompat;

    public MenuWebViewManager(Context context, KNBWebCompat webCompat, TitansUIManager.ReceivedErrorListener errorListener) {
        Object[] objArr = {context, webCompat, errorListener};
        ChangeQuickRedirect changeQuickRedirect = MenuWebViewManager.changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the call is dispatched there
        // and no field or icon is set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12229985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12229985);
            return;
        }
        this.context = context;
        this.webCompat = webCompat;
        this.errorListener = errorListener;

        this.iconConfig = KnbEnvironment.getInstance().getSettings();
        setBackIconId(this.iconConfig.getBackIconId());
        setCustomBackIconId(this.iconConfig.getCustomBackIconId());
        setCloseIconId(this.iconConfig.getCloseIconId());
        // This manager is passed as the ReceivedErrorListener together with the mask layout id.
        setMaskLayoutResId(this.iconConfig.getMaskLayoutResId(), this);
        setProgressDrawableResId(this.iconConfig.getProgressDrawableResId());
        setShareIconId(this.iconConfig.getShareIconId());
        // The two search icons come from fixed drawables rather than from the settings.
        setSearchIconId(com.meituan.android.paladin.a.d(R.drawable.titans_ic_action_search));
        setSearchBarIconId(com.meituan.android.paladin.a.d(R.drawable.search_box_icon));
    }

    @Override
    public void onReceivedError(View errorView, int errorCode, String description, String failingUrl) {
        ChangeQuickRedirect changeQuickRedirect = MenuWebViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{errorView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, 7843470)) {
            PatchProxy.accessDispatch(new Object[]{errorView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, 7843470);
        } else if (errorView != null) {
            // The external listener is notified before the layout changes and the click wiring
            // below.
            TitansUIManager.ReceivedErrorListener receivedErrorListener = this.errorListener;
            if (receivedErrorListener != null) {
                receivedErrorListener.onReceivedError(errorView, errorCode, description, failingUrl);
            }

            // The error view's parent must use params that extend MarginLayoutParams. Null params
            // skip resizing, but the button wiring still runs.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) errorView.getLayoutParams();
            if (layoutParams != null) {
                // The top margin of one title bar height keeps the error view
                // below the title bar.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.titlebar_height);
                // Only FrameLayout params carry gravity, so other parent types keep their own
                // positioning.
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = -1;
                }

                // Reassigning the params makes the view request a new layout with the changed
                // height and margin.
                errorView.setLayoutParams(layoutParams);
            }

            if (this.iconConfig != null) {
                // The button id comes from the host settings. If the error layout has no view with
                // that id, no click listener is set.
                View actionView = errorView.findViewById(this.iconConfig.getMenuButtonId());
                if (actionView != null) {
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // reload the page and hide the error view
                            if (getWebCompat(MenuWebViewManager.this) != null) {
                                getWebCompat(MenuWebViewManager.this).getWebHandler().reload();
                            }

                            UIUtils.hideView(errorView, true);
                        }
                    });
                }
            }

        }
    }

    /**
     * Static accessor the click listener uses to read webCompat at click time; a null webCompat
     * just skips the reload.
     */
    public static KNBWebCompat getWebCompat(MenuWebViewManager manager) {
        return manager.webCompat;
    }
}
