/*
 * Home-screen block that fetches a list of marketing articles and shows it under a titled header
 * as a vertical list. loadModuleData sends the request. On success it stores the result in
 * marketingModule and passes the title and items to setupHeader and setupRecyclerList. On failure
 * it shows a default title and three placeholder articles flagged as errors. Row taps arrive
 * through onItemClick and header taps through onClick; a placeholder row reloads, a real row opens
 * its redirect URI, and both paths read the shared marketingModule for analytics and targets.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.MarketingModule;
import com.sankuai.merchant.home.view.BaseHomeModuleBlock;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.base.util.NetworkUtils;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.fast.baseui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseViewHolder;
import com.sankuai.merchant.platform.net.listener.ErrorCallback;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The block is its own click listener for the header's read-more text and its own ModuleCallback,
 * so item taps and retries all return to the methods below.
 */
public class MarketingRecyclerModule extends BaseHomeModuleBlock implements View.OnClickListener, NewBaseModuleView.ModuleCallback {

    /**
     * Every method first asks PatchProxy.isSupport whether this static redirect handles the call.
     * When it does, accessDispatch runs instead and the method's own body is skipped, so logic
     * added to any method must go after that guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first successful response. Only onSuccess assigns it, so a failed reload
     * keeps the previous data while the placeholders are on screen. handleArticleClick and onClick
     * both read it.
     */
    public MarketingModule marketingModule;

    public static class MarketingViewHolder extends ModuleViewHolder<MarketingRecyclerModule> {

        /**
         * Keeps a typed reference to the owning block alongside whatever the base holder stores.
         */
        public MarketingRecyclerModule module;

        public MarketingViewHolder(MarketingRecyclerModule homeModuleBlock) {
            super(homeModuleBlock);
            module = homeModuleBlock;
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onItemClick(View view, Object data) {
        // Assumes the adapter always passes an Article as data; any other type would make this
        // cast throw.
        handleArticleClick(view, (MarketingModule.Article) data);
    }

    @Override
    public void onPageChanged(int pageIndex) {

    }

    public View createHeaderView(String mAdapterTitle) {
        if (PatchProxy.isSupport(new Object[]{mAdapterTitle}, this, changeQuickRedirect, false, "01e331d6f16b1a5e6ca3a691c5b0c283", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{mAdapterTitle}, this, changeQuickRedirect, false, "01e331d6f16b1a5e6ca3a691c5b0c283");
        }
        // Inflated with a null root, so the header has no parent until setupHeader attaches it.
        RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_market_header, null);
        TextView titleTv = (TextView) headerView.findViewById(R.id.header_title);
        // The read-more text routes to this.onClick, which opens the module-level redirect URL
        // rather than an article.
        headerView.findViewById(R.id.read_more_text).setOnClickListener(this);
        titleTv.setText(mAdapterTitle);
        return headerView;
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5061e2c2259a6155734355e825d3da60", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5061e2c2259a6155734355e825d3da60");
        }
        // Returns a new holder bound to this block on every call.
        return new MarketingViewHolder(this);
    }

    public MarketingRecyclerModule(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "283335c9d79b639196a4a5d89c62bae5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "283335c9d79b639196a4a5d89c62bae5");
            return;
        }
        // Passing this as both the view and the listener makes onVisibleChanged fire for this
        // block's own visibility, which drives the exposure event.
        setOnViewVisibleChangeListener(this, this);
        f();
    }

    private void loadModuleData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9066ca989718ac52bf0d5a2b3d2c10de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9066ca989718ac52bf0d5a2b3d2c10de");
            return;
        }
        // The listeners run only after execute() sends the request. Each load therefore replaces
        // the header and list asynchronously, and overlapping loads each replace them again when
        // they complete.
        new MerchantRequest<MarketingModule>()
                .setCall(HomeApi.getInstance().getMarketingModuleData())
                .setSuccessListener(new SuccessListener<MarketingModule>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull MarketingModule result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "60227226e773ba06c9446c41c1851ffb", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "60227226e773ba06c9446c41c1851ffb");
                            return;
                        }
                        // Stored before the views are rebuilt so click handlers fired on the new
                        // rows already see the new data.
                        marketingModule = result;
                        setupHeader(createHeaderView(marketingModule.getName()), null);
                        setupRecyclerList(marketingModule.getItems());
                    }
                })
                .setErrorListener(new ErrorCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6326cd72ccdd20618758641ce4a77c3e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6326cd72ccdd20618758641ce4a77c3e");
                            return;
                        }
                        // The fallback header still wires read-more to onClick. That handler does
                        // nothing while marketingModule is null, so it has no target before a
                        // first success.
                        setupHeader(createHeaderView(getContext().getString(R.string.home_market_college)), null);
                        // Placeholder items; clicking one reloads the module
                        List<MarketingModule.Article> defaultList = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            MarketingModule.Article article = new MarketingModule.Article();
                            article.setTitle("--");
                            article.setDescription("--");
                            // The error flag makes convert blank the counts and makes
                            // handleArticleClick reload instead of navigating.
                            article.setError(true);
                            defaultList.add(article);
                        }
                        setupRecyclerList(defaultList);
                    }
                }).execute();
    }

    @Override
    public ItemAdapter<MarketingModule.Article> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "019e7055933de6ac7a256c5124bee1ab", 4611686018427387904L)) {
            return (ItemAdapter<MarketingModule.Article>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "019e7055933de6ac7a256c5124bee1ab");
        }
        // Created with no initial data; rows appear once setupRecyclerList supplies a list.
        return new ItemAdapter<MarketingModule.Article>(R.layout.home_module_marketing_item, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(BaseViewHolder viewHolder, MarketingModule.Article item, int position) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, "2fed95870e1a0013b7a5b7c82a554fbb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, "2fed95870e1a0013b7a5b7c82a554fbb");
                    return;
                }
                // Count labels are written for every item first; the error branch below overwrites
                // them, so that branch must stay after these calls.
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_like, item.getPageviewCount() + " 看过");
                viewHolder.setText(R.id.tv_comment, item.getCommentCount() + " 评论");

                View markerting = viewHolder.findView(R.id.iv_markerting);
                if (!item.isError()) {
                    // With no icon URL the image view is removed from layout, so the text takes
                    // its space.
                    if (TextUtils.isEmpty(item.getIconUrl())) {
                        markerting.setVisibility(View.GONE);
                    } else {
                        // Visibility is reset explicitly because row views are recycled and may
                        // arrive hidden from a previous item.
                        markerting.setVisibility(View.VISIBLE);
                        // Loads the icon URL into the view, passing the home_error_rectangle
                        // drawable as the third argument.
                        viewHolder.setImage(R.id.iv_markerting, item.getIconUrl(), R.mipmap.home_error_rectangle);
                    }
                } else {
                    markerting.setVisibility(View.GONE);
                    // Placeholder rows show "--" in place of the counts that were just set from
                    // their default values.
                    viewHolder.setText(R.id.tv_like, "--");
                    viewHolder.setText(R.id.tv_comment, "--");
                }
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d82df83b0c529119a369fbddce27ea35", 4611686018427387904L)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d82df83b0c529119a369fbddce27ea35");
        }
        // Default LinearLayoutManager orientation is vertical, one article per row.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b8160dd73cd5197a761e38070c536bf", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b8160dd73cd5197a761e38070c536bf");
        }
        final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "b60624c7d560a5fe274262f55b7b9e21", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "b60624c7d560a5fe274262f55b7b9e21");
                    return;
                }
                // The decoration works with the row's adapter position, not its index among the
                // visible children.
                int index = parent.getChildAdapterPosition(view);
                // Only rows whose position is below state.f() get the offset; any other row gets
                // no extra space.
                if (index < state.f()) {
                    // Reserves exactly one pixel under the row, the same height that onDrawOver
                    // paints.
                    outRect.set(0, 0, 0, 1);
                }
            }

            // Draws a 1px divider under each child: a white inset on the left, then the divider colour
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "8cea93cf9946a49dfb6fd939786be4d4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "8cea93cf9946a49dfb6fd939786be4d4");
                    return;
                }
                super.onDrawOver(c, parent, state);
                // The white segment starts at the RecyclerView's left padding.
                int mPaddingStart = parent.getPaddingLeft();
                // Despite its name this is the x coordinate where the white segment ends and the
                // coloured line begins. It is measured from the canvas edge and does not account
                // for the left padding.
                int mPaddingEnd = getResources().getDimensionPixelOffset(R.dimen.dp_15);

                Paint paint = new Paint();
                int startColor = getResources().getColor(R.color.white);
                int endColor = getResources().getColor(R.color.home_divider_line_bg);

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The bottom margin is added so the line sits just below the row's margin,
                    // inside the 1px band starting at bottom.
                    final int bottom = child.getBottom() + params.bottomMargin;
                    paint.setColor(startColor);
                    c.drawRect(mPaddingStart, bottom, mPaddingEnd,
                            bottom + 1, paint);
                    paint.setColor(endColor);
                    // The right edge uses this block's measured width, not the RecyclerView's. For
                    // example, a 1080px block with paddingRight 30, paddingLeft 0 and dp_15 at
                    // 45px gives white from 0 to 45 and the divider colour from 45 to 1050.
                    c.drawRect(mPaddingEnd, bottom, getMeasuredWidth() - parent.getPaddingRight(),
                            bottom + 1, paint);

                }
            }
        };
        return decoration;
    }

    public void handleArticleClick(View itemView, MarketingModule.Article article) {
        if (PatchProxy.isSupport(new Object[]{itemView, article}, this, changeQuickRedirect, false, "0c6774454fb6bb5b2d6274f8488b0f16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemView, article}, this, changeQuickRedirect, false, "0c6774454fb6bb5b2d6274f8488b0f16");
            return;
        }
        // Taps are ignored while offline, including taps on placeholders, so a retry needs
        // connectivity at the moment of the tap.
        if (getContext() == null || article == null || NetworkUtils.isOffline(getContext())) {
            return;
        }
        if (article.isError()) {
            // A placeholder tap repeats the whole request; on success the real data replaces the
            // placeholder list.
            loadModuleData();
        } else {
            // Articles without a redirect URL are not clickable and log nothing.
            if (TextUtils.isEmpty(article.getRedirectUrl())) {
                return;
            }
            // Analytics are sent only when loaded items exist, so placeholder data never reaches
            // this event.
            if (marketingModule != null && !CollectionUtils.isEmpty(marketingModule.getItems())) {
                // indexOf depends on Article's equals and returns -1 if the article is not in the
                // list.
                int position = marketingModule.getItems().indexOf(article);
                Map<String, Object> params = new HashMap<>();
                // Reported position is one-based: the third item (index 2) is sent as 3, and an
                // article not found is sent as 0.
                params.put("position", position + 1);
                Analytics.click("merchant", getContext(), "b_7jf2gnsw", params, "c_776m8z0f", itemView);
            }
            // The context must be a FragmentActivity or this cast throws. Request code 120 is
            // shared with the header's read-more action.
            IntentHelper.startForResult((FragmentActivity) getContext(), Uri.parse(article.getRedirectUrl()), 120);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "efb5a02e798a80e8e445b3ece4e92199", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "efb5a02e798a80e8e445b3ece4e92199");
            return;
        }
        // Offline taps on read-more are dropped before analytics, so no click is logged.
        if (NetworkUtils.isOffline(getContext())) {
            return;
        }
        if (marketingModule == null || getContext() == null) {
            return;
        }
        // The click event is logged even when the redirect URL turns out to be empty and nothing
        // opens.
        Analytics.click("merchant", getContext(), "b_fkl96hlo", null, "c_776m8z0f", view);
        String url = marketingModule.getRedirectUrl();
        if (!TextUtils.isEmpty(url)) {
            IntentHelper.startForResult((FragmentActivity) getContext(), Uri.parse(url), 120);
        }
    }

    @Override
    public void onRetry(int typeModule) {
        if (PatchProxy.isSupport(new Object[]{new Integer(typeModule)}, this, changeQuickRedirect, false, "4bea910b5fecd31c4eab6be3e3eb9a0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(typeModule)}, this, changeQuickRedirect, false, "4bea910b5fecd31c4eab6be3e3eb9a0c");
            return;
        }
        // The module type argument is ignored; any retry refetches this block's data.
        loadModuleData();
    }

    @Override
    public void onVisibleChanged(View view, boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "238d4580d99711ff70215e7a75bf4c6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "238d4580d99711ff70215e7a75bf4c6f");
            return;
        }
        // Exposure is logged each time the block becomes visible; becoming hidden sends nothing.
        if (isVisible) {
            Analytics.exposure("merchant", getContext(), "b_rchbro4s", null, "c_776m8z0f", view);
        }
    }
}
