/*
 * Shows the selected shop's name in an inflated row and, when no shop is selected, loads the
 * receipt shop list so that a lone shop can be picked automatically. Construction inflates the
 * layout and calls showShopName. If ShopConfig reports id -1, showShopName sets the prompt text,
 * makes the row clickable, shows the arrow and starts getShopList. The request is kept in
 * getShopListReq so the callbacks can ignore other requests. Every method first asks PatchProxy
 * whether a replacement is registered under its id; if so, it dispatches there and skips its own
 * body.
 */
package com.dianping.merchant.t.consumereceipt.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.app.b;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.widget.view.NovaLinearLayout;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.RequestHelper2;
import unnamed.MsgResponse;
import unnamed.MApiService2;
import unnamed.ArrayUtils;
import unnamed.RequestProgressListener;
import unnamed.ShopConfig;

public class SelectShopLayout extends LinearLayout implements RequestProgressListener<CacheableResource, MsgResponse> {
    /**
     * Handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView arrowImageView;
    /**
     * The pending shop-list request, or null when none is pending. The callbacks compare against
     * it by identity and clear it on finish or failure.
     */
    public CacheableResource getShopListReq;
    public View selectShopView;
    public TextView shopNameTextView;
    public NovaLinearLayout shopView;

    static {
        a.c(-7560859593677195191L);
    }

    public SelectShopLayout(Context context) {
        super(context);

        // Layout setup runs only when no redirect takes over the constructor; super has already
        // run either way.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16593044)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16593044);
            return;
        }
        setView(context);
    }

    public SelectShopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3497342)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3497342);
            return;
        }
        setView(context);
    }

    /**
     * Writes the shop into the shared ShopConfig, with a flag for whether it was chosen without
     * user action, then re-reads the config to refresh the label.
     */
    private void chooseFinish(DPObject shop, boolean autoSelected) {
        // The boolean goes into the argument array as a byte, 1 or 0.
        if (PatchProxy.isSupport(new Object[]{shop, Byte.valueOf((byte) (autoSelected ? 1 : 0))}, this, changeQuickRedirect, 16730325)) {
            PatchProxy.accessDispatch(new Object[]{shop, Byte.valueOf((byte) (autoSelected ? 1 : 0))}, this, changeQuickRedirect, 16730325);
            return;
        }
        shopConfig().selectShop(shop, autoSelected);
        showShopName();
    }

    private MApiService2 mapiService() {
        // Looks up the request service through the app singleton on each call rather than keeping
        // it in a field.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6962401) ? (MApiService2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6962401) : b.f().i();
    }

    private ShopConfig shopConfig() {
        // Fetched again on each call, so showShopName reflects a selection made anywhere else
        // through the same manager.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8483695) ? (ShopConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8483695) : com.dianping.app.ShopConfigManager.getInstance().getShopConfig();
    }

    public void getShopList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 852092)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 852092);
            return;
        }
        // Builds a first-page query, with start 0 and the edper value from AppShellGlobal, and
        // runs it with CRITICAL cache type. Overwriting getShopListReq means a late response to an
        // earlier request no longer matches and is ignored.
        Uri.Builder builder = Uri.parse("https://api.example/mtuangou/app/mgetreceiptshoplist.mp").buildUpon();
        builder.appendQueryParameter("edper", AppShellGlobal.r());
        builder.appendQueryParameter("start", "0");
        this.getShopListReq = mapiGet(builder.build().toString(), this, CacheType.CRITICAL);
        mapiService().exec(this.getShopListReq, this);
    }

    public NovaLinearLayout getShopView() {
        return this.shopView;
    }

    /**
     * Wraps RequestHelper2.loadCached. The returned resource is the object the callbacks later
     * match by identity.
     */
    public final CacheableResource mapiGet(String url, RequestProgressListener<CacheableResource, MsgResponse> handler, CacheType cacheType) {
        return PatchProxy.isSupport(new Object[]{url, handler, cacheType}, this, changeQuickRedirect, 7285092) ? (CacheableResource) PatchProxy.accessDispatch(new Object[]{url, handler, cacheType}, this, changeQuickRedirect, 7285092) : RequestHelper2.loadCached(url, handler, cacheType);
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 1914222)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 1914222);
        } else if (request == this.getShopListReq) {
            this.getShopListReq = null;
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 9116789)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 9116789);
        } else if (request == this.getShopListReq) {
            // Takes the List array from the DPObject result.
            DPObject[] shops = ((DPObject) response.result()).q("List");
            // A single shop is selected automatically
            if (!ArrayUtils.isEmpty(shops)) {
                // With two or more shops nothing is chosen here, so the prompt stays and the user
                // picks from the clickable row. A null or empty array is skipped by isEmpty.
                if (shops.length == 1) {
                    chooseFinish(shops[0], true);
                }
            }
            // Cleared after handling, whatever the shop count.
            this.getShopListReq = null;
        }
    }

    /**
     * Progress and start events are not used.
     */
    @Override
    public void onRequestProgress(CacheableResource request, int count, int total) {
    }

    @Override
    public void onRequestStart(CacheableResource request) {
    }

    public void setArrowImageViewSrc(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, 13656787)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, 13656787);
            return;
        }
        // Relies on the views found in setView, so it works only after setView has run.
        this.arrowImageView.setImageDrawable(drawable);
    }

    public void setShopNameTextViewTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, 8003555)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, 8003555);
            return;
        }
        this.shopNameTextView.setTextColor(color);
    }

    public void setShopNameTextViewTextSize(float size) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(size)}, this, changeQuickRedirect, 10705965)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(size)}, this, changeQuickRedirect, 10705965);
            return;
        }
        this.shopNameTextView.setTextSize(size);
    }

    public void setShopViewBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, 13927755)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, 13927755);
            return;
        }
        this.shopView.setBackgroundColor(color);
    }

    public void setView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1926411)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1926411);
            return;
        }
        // Inflated without a parent, so the root's own layout params are dropped and replaced by
        // the MATCH_PARENT params added below.
        this.selectShopView = LayoutInflater.from(context).inflate(a.d(R.layout.selectshop_layout), null);
        // These ids must exist in selectshop_layout; otherwise findViewById returns null and the
        // setters and showShopName would throw.
        this.shopView = (NovaLinearLayout) this.selectShopView.findViewById(R.id.shopselect);
        this.arrowImageView = (ImageView) this.selectShopView.findViewById(R.id.arrow_imageview);
        this.shopNameTextView = (TextView) this.selectShopView.findViewById(R.id.shop_name_textview);
        addView(this.selectShopView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs last so the text view exists. With no selection, this starts the network request
        // during construction.
        showShopName();
    }

    public void showShopName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4839136)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4839136);
        } else if (shopConfig().getShopId() != -1) {
            this.shopNameTextView.setText(shopConfig().getShopName());
        } else {
            // No shop chosen yet: let the user pick one and load the shop list
            this.shopNameTextView.setText("请选择分店");
            // Clickability and the arrow are set only on this branch. The
            // selected branch leaves them as the layout or earlier calls set them.
            this.shopView.setClickable(true);
            this.arrowImageView.setVisibility(View.VISIBLE);
            // Each pass through this branch sends a new request and replaces any pending one in
            // getShopListReq.
            getShopList();
        }
    }
}
