/*
 * Manages the title bar of a web page host built on WebJsHost. getTitleBarHost and getUIManager
 * lazily create a DefaultTitleBar and a TitansUIManager when none is set, and refreshTitleBar
 * styles the current bar from that manager, wiring the left buttons to goBack and finish.
 * replaceTitleBar swaps the bar as the first child of webLayout, restyles it and asks each
 * SetTitleButtonJsHandler to re-apply its buttons, so setLayWeb must have been called before a
 * replacement can take effect. Every non-trivial method first offers the call to PatchProxy and
 * skips its own body when the call is redirected.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.js.jshandler.SetTitleButtonJsHandler;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titans.widget.DefaultTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class WebTitleBarController extends WebJsHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bar currently in use; null until set or lazily created, and refreshTitleBar does nothing
     * while it is null.
     */
    public BaseTitleBar titleBar;
    public TitansUIManager uiManager;
    /**
     * Holds the title bar as its first child; replaceTitleBar does nothing while this is null.
     */
    public LinearLayout webLayout;
    public View.OnClickListener backClickListener;
    public View.OnClickListener finishClickListener;
    /**
     * Starts as an empty string rather than null once the constructor body has run.
     */
    public String url;

    static {
        com.meituan.android.paladin.a.c(-5509206772464679298L);
    }

    public WebTitleBarController(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4258839)) {
            // On this redirected path the listeners and url below are left unset.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4258839);
            return;
        }
        // Target for the left-left title button, attached in refreshTitleBar.
        this.backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebTitleBarController.this.goBack();
            }
        };
        // Target for the left-right title button, attached in refreshTitleBar.
        this.finishClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebTitleBarController.this.finish();
            }
        };
        this.url = "";
    }

    @Override
    public void setTitle(String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15596952)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15596952);
        } else if (getTitleBarHost() != null) {
            getTitleBarHost().setWebTitle(title);
        }
    }

    @Override
    public ITitleBar getTitleBarHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14739986)) {
            return (ITitleBar) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14739986);
        }
        // Created once with the host context; later calls return the same instance until
        // setTitleBar or replaceTitleBar stores another bar.
        if (this.titleBar == null) {
            this.titleBar = new DefaultTitleBar(this.context);
        }
        return this.titleBar;
    }

    @Override
    public TitansUIManager getUIManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9406662)) {
            return (TitansUIManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9406662);
        }
        // Created on first use; passing null to setUIManager makes the next call build a fresh
        // default manager.
        if (this.uiManager == null) {
            this.uiManager = new TitansUIManager();
        }
        return this.uiManager;
    }

    @Override
    public void setUIManager(TitansUIManager manager) {
        this.uiManager = manager;
    }

    @Override
    public LinearLayout getLayWeb() {
        return this.webLayout;
    }

    public void setLayWeb(LinearLayout webLayout2) {
        this.webLayout = webLayout2;
    }

    /**
     * Only stores the reference; it neither adds the bar to webLayout nor styles it, which
     * refreshTitleBar does.
     */
    public void setTitleBar(BaseTitleBar titleBar2) {
        this.titleBar = titleBar2;
    }

    public void refreshTitleBar(Boolean created) {
        Object[] objArr = {created};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 592248)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 592248);
        } else if (this.titleBar != null && getUIManager() != null) {
            this.titleBar.showProgressBar(false);
            // Left-left gets the manager's back icon and backClickListener, left-right gets icon
            // id -1 and finishClickListener, and both right buttons get no listener.
            int id = getUIManager().getBackIconId();
            this.titleBar.mButtonLL.setFallbackUi(null, id, this.backClickListener, true);
            this.titleBar.mButtonLR.setFallbackUi(null, -1, this.finishClickListener, true);
            this.titleBar.mButtonRL.setFallbackUi(null, -1, null, true);
            this.titleBar.mButtonRR.setFallbackUi(null, -1, null, true);
            // Height, padding and background all come from the current manager, so replacing the
            // manager before this call changes the styling.
            this.titleBar.setHeight(getUIManager().getTitleHeight());
            this.titleBar.setTitlePadding(getUIManager().getTitlePaddingLeft(), getUIManager().getTitlePaddingTop(), getUIManager().getTitlePaddingRight(), getUIManager().getTitlePaddingBottom());
            this.titleBar.setBackground(getUIManager().getBackgroundDrawable());
        }
    }

    public void performTitleBarLeftClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11008136)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11008136);
            return;
        }
        // The cast holds for the lazily created bar too, since DefaultTitleBar is stored in a
        // BaseTitleBar field.
        BaseTitleBar title = (BaseTitleBar) getTitleBarHost();
        if (title != null) {
            title.performLLClick();
        }
    }

    @Override
    public void setUrl(String url2) {
        this.url = url2;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public TextView getTvUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1137916)) {
            return (TextView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1137916);
        }
        // Each call returns a new detached TextView that this class keeps no reference to.
        return new TextView(this.context);
    }

    @Override
    public void replaceTitleBar(BaseTitleBar newTitleBar) {
        Object[] objArr = {newTitleBar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7730338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7730338);
        } else if (newTitleBar != this.titleBar && this.webLayout != null && getActivity() != null && !getActivity().isFinishing()) {
            // The height comes from the titlebar_height dimension.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.titlebar_height));
            // The old bar is removed before the field is overwritten, after which this controller
            // no longer references it.
            this.webLayout.removeView(this.titleBar);
            this.titleBar = newTitleBar;
            // Index 0 places the new bar as the first child of webLayout.
            this.webLayout.addView(this.titleBar, 0, params);
            // Applies the manager's buttons, height, padding and background to the newly installed
            // bar.
            refreshTitleBar(false);
            // Let title-button handlers re-apply their buttons on the new bar
            for (JsHandler jsHandler : this.jsHandlers.values()) {
                // Only handlers of this type are asked to act; all other handlers are left as they
                // are.
                if (jsHandler instanceof SetTitleButtonJsHandler) {
                    ((SetTitleButtonJsHandler) jsHandler).setTitleButton();
                }
            }
        }
    }
}
