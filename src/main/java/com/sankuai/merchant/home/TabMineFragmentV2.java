/*
 * Builds the merchant "mine" tab: an account row, a header card with the merchant's grade progress
 * and an optional embedded wallet view, and a list of menu groups, all filled from two network
 * requests started once the view exists. requestAccountInfo fills the account row, while
 * requestMenuData drives the empty layout's show types and, through showMenuInfo, rebuilds the
 * adapter's headers and groups. The menu is fetched again when the tab is shown after being
 * hidden, when the empty layout's retry button is tapped, and when a screen opened with request
 * code 1000 returns. Header views are looked up into fields on each header build, and one wallet
 * view is kept for the fragment's life and moved into each new header. Most methods first offer
 * their call to PatchProxy and run their own body only when it reports no redirect.
 */
package com.sankuai.merchant.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.mwallet.hybridentrance.utils.HybridViewUtils;
import com.meituan.android.mwallet.hybridentrance.view.HybridView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.router.RouterBuilder;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.home.adapter.MenuAdapter;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.data.AccountInfo;
import com.sankuai.merchant.home.data.MenuGroup;
import com.sankuai.merchant.home.data.MenuInfo;
import com.sankuai.merchant.home.data.MerchantLevelInfo;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.util.ShopIdProvider;
import com.sankuai.merchant.home.view.KPMineAccountView;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.base.util.NetworkUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.BackgroundBuilder;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils2;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabMineFragmentV2 extends BaseFragment implements View.OnClickListener {
    /**
     * Static hook read by each PatchProxy.isSupport check below; when the check succeeds,
     * accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Text colour per grade value 0 to 6, applied to the level name, score and receive button;
     * grades 4 and 6 have their own hues and the others share one. SparseIntArray.get returns 0, a
     * fully transparent colour, for any grade outside 0 to 6.
     */
    private static final SparseIntArray textColors;
    /**
     * Progress bar track colour per grade; each entry is the matching text colour with 0x33 alpha,
     * e.g. grade 4 uses #A7684A for text and #33A7684A for the track.
     */
    private static final SparseIntArray backgroundColors;

    static {
        textColors = new SparseIntArray();
        backgroundColors = new SparseIntArray();
        textColors.append(0, Color.parseColor("#79829A"));
        textColors.append(1, Color.parseColor("#79829A"));
        textColors.append(2, Color.parseColor("#79829A"));
        textColors.append(3, Color.parseColor("#79829A"));
        textColors.append(4, Color.parseColor("#A7684A"));
        textColors.append(5, Color.parseColor("#79829A"));
        textColors.append(6, Color.parseColor("#AD711F"));

        backgroundColors.append(0, Color.parseColor("#3379829A"));
        backgroundColors.append(1, Color.parseColor("#3379829A"));
        backgroundColors.append(2, Color.parseColor("#3379829A"));
        backgroundColors.append(3, Color.parseColor("#3379829A"));
        backgroundColors.append(4, Color.parseColor("#33A7684A"));
        backgroundColors.append(5, Color.parseColor("#3379829A"));
        backgroundColors.append(6, Color.parseColor("#33AD711F"));
    }

    /**
     * Bound in initViews; callbacks of both requests and requestMenuData's first steps use these,
     * so initViews must run before either request starts.
     */
    private KPMineAccountView accountView;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;

    /**
     * Holds both the header views added by addHeaderView and the filtered menu groups;
     * showMenuInfo clears and refills each of them.
     */
    private MenuAdapter menuAdapter;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads the
     * arguments.
     */
    public static TabMineFragmentV2 newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "e3a003c05cdf1a5cebe3f2589f4f62d0", 4611686018427387904L)) {
            return (TabMineFragmentV2) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "e3a003c05cdf1a5cebe3f2589f4f62d0");
        }
        TabMineFragmentV2 fragment = new TabMineFragmentV2();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_main_tab_mine;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3029e6c88dacc46d3fbde2aeffc52fed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3029e6c88dacc46d3fbde2aeffc52fed");
            return;
        }
        if (!isHidden()) {
            AnalyticsTracker.trackPageView("merchant", this, "c_c0f1v73e", null);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "083c8b4172f486370657c109f72f6a70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "083c8b4172f486370657c109f72f6a70");
            return;
        }
        super.onStart();

        // 不去网络请求，只刷新一下列表
        refreshMenuAdapter();
    }

    /**
     * Does nothing while the adapter is still null; it only rebinds rows from data already held
     * and sends no request.
     */
    private void refreshMenuAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f6d73a67db0eacbc41271f3901b2b844", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f6d73a67db0eacbc41271f3901b2b844");
            return;
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "afdd9a33c5a4aad51f311787590e5b1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "afdd9a33c5a4aad51f311787590e5b1f");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        requestAccountInfo();
        requestMenuData();
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "992d226019a7981a3fe0b87d1076a224", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "992d226019a7981a3fe0b87d1076a224");
            return;
        }
        accountView = view.findViewById(R.id.mine_account_view);
        recyclerView = view.findViewById(R.id.mine_rv);
        emptyLayout = view.findViewById(R.id.load_view);

        // The account row stays hidden until showMenuInfo has at least one non-empty menu group to
        // show.
        accountView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Created without data; headers and groups arrive later through showMenuInfo.
        menuAdapter = new MenuAdapter(getContext(), R.layout.home_mine_fragment_rv_item_section_head, null);

        recyclerView.setAdapter(menuAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, quickRedirect, false, "3d34c0824e1772c3ba701c3d07b2850f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, quickRedirect, false, "3d34c0824e1772c3ba701c3d07b2850f");
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);

                // Every item except the first gets the dp_minus_10 dimension as its top offset,
                // and the last item gets dp_10 at the bottom; with a single item, position 0 is
                // also the last, so it receives only the bottom offset.
                if (position > 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_minus_10);
                }
                if (position == menuAdapter.getItemCount() - 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                }
            }
        });

        accountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "511adac48b5c1638a272c46329d5362a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "511adac48b5c1638a272c46329d5362a");
                    return;
                }
                // Clicks on the account row go through onAccountClick, which chooses between login
                // and the account page.
                onAccountClick(v);
            }
        });
        // The empty layout's retry button reports to this fragment's onClick, which reloads the
        // menu only for the tv_minor_btn id.
        emptyLayout.setRetryClickListener(this);
    }

    /**
     * Success passes the server's type and login to setAccountInfo; the complete handler passes
     * empty strings, which makes setAccountInfo take both values from the environment's account
     * bundle instead, and shows the logged-out tip when no user is logged in.
     */
    private void requestAccountInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a06f69f2bffc0d6d78f0e251613d7ee1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a06f69f2bffc0d6d78f0e251613d7ee1");
            return;
        }
        new MerchantRequest<AccountInfo>(this)
                .request(HomeApi.getInstance().getAccountInfo())
                .success(new SuccessListener<AccountInfo>() {
                    @Override
                    public void onSuccess(@NonNull AccountInfo data) {
                        applyAccountInfo(data);
                    }

                    public void applyAccountInfo(@NonNull AccountInfo data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "dfa3d0da4cacbe545d97aff3293bafcf", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "dfa3d0da4cacbe545d97aff3293bafcf");
                            return;
                        }
                        setAccountInfo(data.getType(), data.getLogin());
                    }
                })
                .complete(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7ce9cbe97f65edb0d59710956d866d46", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7ce9cbe97f65edb0d59710956d866d46");
                            return;
                        }
                        setAccountInfo("", "");
                    }
                })
                .start();
    }

    /**
     * Runs on first view creation, on retry, when the tab is shown again and when a level link
     * returns. The status bar is set white for the loading state, and showMenuInfo switches it to
     * color_363748 once groups are shown.
     */
    private void requestMenuData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "eaa946b8ec171422ff8ded15dd135ddc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "eaa946b8ec171422ff8ded15dd135ddc");
            return;
        }
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setStatusBarColor(R.color.color_FFFFFF);
        }
        // Offline only adds a toast; the request below is still sent and its error path then sets
        // the empty layout's state.
        if (NetworkUtils.isNetworkUnavailable(getContext())) {
            ToastUtils2.show(getContext(), getString(R.string.home_no_network_to_verify));
        }
        // Show type 2 is set before each request, so a retry or reload replaces the previous empty
        // or error state.
        emptyLayout.setShowType(2);
        new MerchantRequest<MenuInfo>(this)
                .request(HomeApi.getInstance().getMenuData(ShopIdProvider.getShopId()))
                .success(new SuccessListener<MenuInfo>() {
                    @Override
                    public void onSuccess(@NonNull MenuInfo data) {
                        handleMenuInfo(data);
                    }

                    public void handleMenuInfo(@NonNull MenuInfo data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "cdc864cc7f6c1d42037d1acaa43c4303", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "cdc864cc7f6c1d42037d1acaa43c4303");
                            return;
                        }
                        showMenuInfo(data);
                    }
                })
                .error(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void onError(@Nullable ApiResponse.Error bizError) {
                        if (PatchProxy.isSupport(new Object[]{bizError}, this, quickRedirect, false, "a835583f749ce0405cf097a21ba84af2", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{bizError}, this, quickRedirect, false, "a835583f749ce0405cf097a21ba84af2");
                            return;
                        }
                        // A null business error is treated like an empty result with show type 3;
                        // a non-null business error and a transport failure in onFailure both get
                        // show type 1.
                        if (bizError == null) {
                            emptyLayout.setShowType(3);
                        } else {
                            emptyLayout.setShowType(1);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "66865275bbb5e340287c43b1ff079dd9", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "66865275bbb5e340287c43b1ff079dd9");
                            return;
                        }
                        emptyLayout.setShowType(1);
                    }
                })
                .start();
    }

    /**
     * Applies a menu response: builds the header from level info and the wallet flag, then
     * replaces the adapter's groups with the non-empty ones. When filtering leaves no groups, the
     * method returns before clearData, so the adapter keeps its previous groups and the newly
     * built header, and the empty layout gets show type 3.
     */
    private void showMenuInfo(MenuInfo data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "8cb733e7d90d3310c84542f4d55d05d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "8cb733e7d90d3310c84542f4d55d05d8");
            return;
        }
        //如果后台这2个属性都没有返回，直接按空数据处理
        if (data.getLevel() == null && data.getCommon() == null) {
            emptyLayout.setShowType(3);
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        MerchantLevelInfo merchantLevelInfo = data.getLevel();

        // 添加头部view, 不影响分组，直接放在adapter中
        menuAdapter.clearHeaders();
        addHeaderView(merchantLevelInfo, data.isShowWallet());

        // 将空的分组过滤掉，过滤下来没有任何数据时按空数据处理
        List<MenuGroup> shopList = data.getCommon() == null ? null : filterMenuGroups(data.getCommon());
        if (CollectionUtils2.isEmpty(shopList)) {
            emptyLayout.setShowType(3);
            return;
        }

        // The account row and dark status bar appear only on this path, where at least one
        // non-empty group exists.
        accountView.setVisibility(View.VISIBLE);
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setStatusBarColor(R.color.color_363748);
        }
        menuAdapter.clearData();
        menuAdapter.addData(shopList);
    }

    /**
     * Keeps non-null groups whose getMeuns list is non-empty, in their original order; e.g. [A
     * with 2 menus, null, B with 0 menus] gives [A]. An empty input gives an empty list, which
     * showMenuInfo treats as no data.
     */
    private List<MenuGroup> filterMenuGroups(List<MenuGroup> common) {
        if (PatchProxy.isSupport(new Object[]{common}, this, quickRedirect, false, "bcdb93d02cb03fc79605ed3361d5e076", 4611686018427387904L)) {
            return (List<MenuGroup>) PatchProxy.accessDispatch(new Object[]{common}, this, quickRedirect, false, "bcdb93d02cb03fc79605ed3361d5e076");
        }
        List<MenuGroup> shopList = new ArrayList<>();
        for (int i = 0; i < common.size(); i++) {
            MenuGroup shopMoudle = common.get(i);
            if (shopMoudle != null && !CollectionUtils2.isEmpty(shopMoudle.getMeuns())) {
                shopList.add(shopMoudle);
            }
        }
        return shopList;
    }

    /**
     * Binds the level card inside a freshly inflated header and records a module view with the
     * grade name, using "" when it is empty. Does nothing for null info, so the view fields keep
     * pointing at the previous header's views.
     */
    private void bindLevelInfo(MerchantLevelInfo info, View view) {
        if (PatchProxy.isSupport(new Object[]{info, view}, this, quickRedirect, false, "e478dda5bed75a6aafe4dfaf13f4e23c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, view}, this, quickRedirect, false, "e478dda5bed75a6aafe4dfaf13f4e23c");
            return;
        }
        if (info == null) {
            return;
        }
        // bindViews must come first: every helper below reads the view fields it assigns from this
        // header.
        bindViews(view);
        ImageLoader2.getInstance().load(info.getGradeIcon()).placeholder(R.mipmap.home_default_icon)
                .error(R.mipmap.home_default_icon).into(gradeIconView);
        Map<String, Object> params = new HashMap<>();
        params.put("gradename", TextUtils.isEmpty(info.getGradeName()) ? "" : info.getGradeName());
        AnalyticsTracker.trackModuleView("b_merchant_4kvih6dh_mv", params, "c_c0f1v73e");
        applyLevelBackground(info);

        int radius = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(radius);
        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setCornerRadius(radius);
        progressDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        // The grade value indexes the colour tables; e.g. grade 6 gives a #33AD711F track, and
        // applyGradeColors gives a #DCA941 to #BF7D22 left-to-right fill.
        bgDrawable.setColor(backgroundColors.get(info.getGradeValue()));
        // Also fills the card's texts and visibilities through bindGradeState; for grade values
        // outside 0 to 6 it sets neither colours nor texts.
        applyGradeColors(info, progressDrawable);

        // The fill is wrapped in a left-anchored horizontal ClipDrawable and tagged
        // android.R.id.progress, so ProgressBar clips it by its level and reveals it from the left
        // edge, while the background layer keeps full width.
        ClipDrawable cdl = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] layers = new Drawable[]{bgDrawable, cdl};
        LayerDrawable drawable = new LayerDrawable(layers);
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        levelProgressBar.setProgressDrawable(drawable);

        // Progress is a truncated percentage of score over nextScore: 45 of 60 gives 75, and 59 of
        // 60 gives 98.33, cut to 98.
        double score = info.getScore();
        double total = info.getNextScore();
        levelProgressBar.setMax(100);
        levelProgressBar.setProgress((int) (score * 1.0 / total * 100));

        // Both lambdas capture this info object, so each header rebuild binds listeners to the
        // data of that response.
        topLayout.setOnClickListener(v -> onLevelClick(info, v));
        receiveButtonView.setOnClickListener(v -> onLevelButtonClick(info, v));
    }

    /**
     * Opens the grade page only with an attached activity and a non-empty jump URL, and tracks the
     * click only when it navigates. Request code 1000 is the one onActivityResult answers with a
     * menu reload.
     */
    private void onLevelClick(MerchantLevelInfo info, View v) {
        if (PatchProxy.isSupport(new Object[]{info, v}, this, quickRedirect, false, "4dbdfc8090c803c453c6288ed71069ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, v}, this, quickRedirect, false, "4dbdfc8090c803c453c6288ed71069ea");
            return;
        }
        if (getActivity() != null && !TextUtils.isEmpty(info.getJumpUrl())) {
            IntentNavigator.startForResult(getActivity(), Uri.parse(info.getJumpUrl()), 1000);
            Map<String, Object> params = new HashMap<>();
            params.put("gradename", TextUtils.isEmpty(info.getGradeName()) ? "" : info.getGradeName());
            AnalyticsTracker.trackModuleClick("b_merchant_4kvih6dh_mc", params, "c_c0f1v73e");
        }
    }

    /**
     * Needs the level's button with a non-empty jump URL and an attached activity; otherwise the
     * tap does nothing. The click event carries the grade name and, as actname, the grade
     * description.
     */
    private void onLevelButtonClick(MerchantLevelInfo info, View v) {
        if (PatchProxy.isSupport(new Object[]{info, v}, this, quickRedirect, false, "dcba3ee2edfb9f0d202c3a5e29c0dca8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, v}, this, quickRedirect, false, "dcba3ee2edfb9f0d202c3a5e29c0dca8");
            return;
        }
        MerchantLevelInfo.LevelButton button = info.getButton();
        if (getActivity() != null && button != null && !TextUtils.isEmpty(button.getJumpUrl())) {
            IntentNavigator.startForResult(getActivity(), Uri.parse(button.getJumpUrl()), 1000);
            Map<String, Object> params = new HashMap<>();
            params.put("gradename", TextUtils.isEmpty(info.getGradeName()) ? "" : info.getGradeName());
            params.put("actname", TextUtils.isEmpty(info.getGradeDesc()) ? "" : info.getGradeDesc());
            AnalyticsTracker.trackModuleClick("b_merchant_f28azlo3_mc", params, "c_c0f1v73e");
        }
    }

    /**
     * Grades 4 to 6 reuse the top layout's existing background and select the drawable level equal
     * to the grade, then set 10dp left, right and bottom margins. Every other value, including 0
     * to 3 and anything outside 0 to 6, gets a shader background built after layout and a top
     * margin of -10dp.
     */
    private void applyLevelBackground(MerchantLevelInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "59c1c95d24e6dd04be580ba21bce4acf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, "59c1c95d24e6dd04be580ba21bce4acf");
            return;
        }
        if (info.getGradeValue() >= 4 && info.getGradeValue() <= 6) {
            topLayout.getBackground().setLevel(info.getGradeValue());
            if (topLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
                layoutParams.leftMargin = DensityUtils2.dp2px(getContext(), 10f);
                layoutParams.rightMargin = DensityUtils2.dp2px(getContext(), 10f);
                layoutParams.bottomMargin = DensityUtils2.dp2px(getContext(), 10f);
            }
        } else {
            // Posted so the layout has been measured: the gradient spans
            // topLayout.getMeasuredWidth(), which is 0 before the first layout pass.
            topLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5594df13685e9f7637d8c42b779b9855", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5594df13685e9f7637d8c42b779b9855");
                        return;
                    }
                    // The runnable can run after the fragment is detached, and getResources throws
                    // on a fragment that is not attached.
                    if (!isAdded()) {
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.home_level_bg);
                    BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    LinearGradient linearGradient = new LinearGradient(0, 0, topLayout.getMeasuredWidth(), 0,
                            Color.parseColor("#F8FAFF"), Color.parseColor("#E8EAF2"), Shader.TileMode.CLAMP);

                    // SRC_OVER draws the bitmap on top of the horizontal gradient, so transparent
                    // parts of the bitmap show the gradient beneath.
                    ComposeShader composeShader = new ComposeShader(linearGradient, bitmapShader, PorterDuff.Mode.SRC_OVER);
                    new BackgroundBuilder(topLayout).setShader(composeShader)
                            .setShadowColor(0x1a000000)
                            .setShapeRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                            .setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                            .setShadowSide(0x1111)
                            .build();
                    // The margin is changed inside the posted runnable, after the first layout
                    // pass.
                    if (topLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) topLayout.getLayoutParams()).topMargin = DensityUtils2.dp2px(getContext(), -10f);
                    }
                }
            });
        }
    }

    /**
     * Grade 0 is the unopened state and sets no fill colours, since its progress bar is hidden; 1
     * to 3 and 5 share a grey fill, while 4 and 6 have their own. Any other value skips
     * bindGradeState, so the texts and visibilities of the new header keep their layout defaults.
     */
    private void applyGradeColors(MerchantLevelInfo info, GradientDrawable drawable) {
        if (PatchProxy.isSupport(new Object[]{info, drawable}, this, quickRedirect, false, "5c42a0568394d7896e96c0ec2b1182eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, drawable}, this, quickRedirect, false, "5c42a0568394d7896e96c0ec2b1182eb");
            return;
        }
        switch (info.getGradeValue()) {
            case 0:
                bindGradeState(true, info);
                break;
            case 1:
            case 2:
            case 3:
                bindGradeState(false, info);
                drawable.setColors(new int[]{Color.parseColor("#A3ABC2"), Color.parseColor("#858FAD")});
                break;
            case 4:
                bindGradeState(false, info);
                drawable.setColors(new int[]{Color.parseColor("#D3A17E"), Color.parseColor("#A76848")});
                break;
            case 5:
                bindGradeState(false, info);
                drawable.setColors(new int[]{Color.parseColor("#A3ABC2"), Color.parseColor("#858FAD")});
                break;
            case 6:
                bindGradeState(false, info);
                drawable.setColors(new int[]{Color.parseColor("#DCA941"), Color.parseColor("#BF7D22")});
                break;
            default:
        }
    }


    /**
     * Views of the current header card, assigned by bindViews on each header build; they stay null
     * until level info first arrives and then point at the latest header built with level info.
     */
    private TextView poiNameView;
    private TextView levelNameView;
    private TextView noLevelGradeDescView;
    private TextView levelScoreView;


    private Group levelScoreGroup;

    private TextView noLevelButtonView;
    private TextView receiveButtonView;

    private TextView gradeDescView;
    private ImageView gradeIconView;

    private Group benefitTipGroup;
    private TextView benefitTipView;

    private ProgressBar levelProgressBar;
    private ConstraintLayout topLayout;

    /**
     * Looks up every level-card view from the given header; the progress bar and top layout are
     * then used by bindLevelInfo and applyLevelBackground.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "54940ad224ee60131b60ae732a87f9df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "54940ad224ee60131b60ae732a87f9df");
            return;
        }
        topLayout = view.findViewById(R.id.layout_top);
        poiNameView = view.findViewById(R.id.tv_poi_name);
        levelNameView = view.findViewById(R.id.tv_level_name);
        noLevelGradeDescView = view.findViewById(R.id.tv_no_level_grad_desc);
        levelScoreView = view.findViewById(R.id.tv_level_score);
        levelScoreGroup = view.findViewById(R.id.group_level_score);
        noLevelButtonView = view.findViewById(R.id.tv_btn_no_level);
        receiveButtonView = view.findViewById(R.id.tv_btn_receive);
        gradeDescView = view.findViewById(R.id.tv_grad_desc);
        gradeIconView = view.findViewById(R.id.iv_grad_icon);
        benefitTipGroup = view.findViewById(R.id.group_benefit_tip);
        benefitTipView = view.findViewById(R.id.tv_benefit_tip);

        levelProgressBar = view.findViewById(R.id.pb_level_progress);
    }

    /**
     * Fills texts and toggles the two layouts of the card. Unopened shows the description and, if
     * a button exists, the no-level button, and hides the score group, receive button, grade
     * description and progress bar. Opened does the reverse, also shows the benefit tip group when
     * a tip exists, and records a module view.
     */
    private void bindGradeState(boolean unopened, MerchantLevelInfo info) {
        if (PatchProxy.isSupport(new Object[]{new Byte(unopened ? (byte) 1 : (byte) 0), info}, this, quickRedirect, false, "2e05f6ca9815ffdfe5e6fde7cbce1dbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(unopened ? (byte) 1 : (byte) 0), info}, this, quickRedirect, false, "2e05f6ca9815ffdfe5e6fde7cbce1dbc");
            return;
        }
        // The poi name comes from the stored current poi, not from MenuInfo; it is shown as empty
        // when no poi is stored or its name is empty.
        PoiList.CityPoiList.Poi poi = unnamed.PoiStorage.getInstance().getCurrentPoi();
        if (poi != null && !TextUtils.isEmpty(poi.getPoiName())) {
            poiNameView.setText(poi.getPoiName());
        } else {
            poiNameView.setText("");
        }
        if (!TextUtils.isEmpty(info.getGradeName())) {
            levelNameView.setText(info.getGradeName());
        } else {
            levelNameView.setText("");
        }
        // Grade-based colours are applied in both states, even to views the unopened state hides.
        levelNameView.setTextColor(textColors.get(info.getGradeValue()));
        levelScoreView.setTextColor(textColors.get(info.getGradeValue()));
        receiveButtonView.setTextColor(textColors.get(info.getGradeValue()));

        if (unopened) {
            noLevelGradeDescView.setVisibility(View.VISIBLE);
            noLevelGradeDescView.setText(TextUtils.isEmpty(info.getGradeDesc()) ? "" : info.getGradeDesc());
            levelScoreGroup.setVisibility(View.GONE);

            if (info.getButton() != null) {
                noLevelButtonView.setVisibility(View.VISIBLE);
                MerchantLevelInfo.LevelButton button = info.getButton();
                noLevelButtonView.setText(TextUtils.isEmpty(button.getName()) ? "" : button.getName());
            } else {
                noLevelButtonView.setVisibility(View.GONE);
            }
            receiveButtonView.setVisibility(View.GONE);
            gradeDescView.setVisibility(View.GONE);
            levelProgressBar.setVisibility(View.GONE);

        } else {
            noLevelGradeDescView.setVisibility(View.GONE);
            levelScoreGroup.setVisibility(View.VISIBLE);
            levelScoreView.setText(String.valueOf(info.getScore()));
            // When the provider returns null, the score keeps the typeface from the layout.
            Typeface typeface = ShopIdProvider.getScoreTypeface(getContext());
            if (typeface != null) {
                levelScoreView.setTypeface(typeface);
            }
            noLevelButtonView.setVisibility(View.GONE);
            if (info.getButton() != null) {
                receiveButtonView.setVisibility(View.VISIBLE);
                MerchantLevelInfo.LevelButton button = info.getButton();
                receiveButtonView.setText(TextUtils.isEmpty(button.getName()) ? "" : button.getName());
            } else {
                receiveButtonView.setVisibility(View.GONE);
            }

            gradeDescView.setVisibility(View.VISIBLE);
            gradeDescView.setText(TextUtils.isEmpty(info.getGradeDesc()) ? "" : info.getGradeDesc());

            // This module view is only recorded for opened grades, with the grade name and the
            // grade description as actname.
            Map<String, Object> params = new HashMap<>();
            params.put("gradename", TextUtils.isEmpty(info.getGradeName()) ? "" : info.getGradeName());
            params.put("actname", TextUtils.isEmpty(info.getGradeDesc()) ? "" : info.getGradeDesc());
            AnalyticsTracker.trackModuleView("b_merchant_f28azlo3_mv", params, "c_c0f1v73e");
            levelProgressBar.setVisibility(View.VISIBLE);

            // The tip group is hidden when the tip text is null or empty.
            if (!TextUtils.isEmpty(info.getBenefitTip())) {
                benefitTipGroup.setVisibility(View.VISIBLE);
                benefitTipView.setText(info.getBenefitTip());
            } else {
                benefitTipGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one header item holding the optional level card and optional wallet card and adds it
     * to the adapter. Example: info null with the wallet flag set but no wallet config adds no
     * header; info present with no wallet flag adds a header with only the level card.
     */
    private void addHeaderView(MerchantLevelInfo info, boolean isShowWallet) {
        if (PatchProxy.isSupport(new Object[]{info, new Byte(isShowWallet ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d986408b0f8a20703baf3dab69e71f03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, new Byte(isShowWallet ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d986408b0f8a20703baf3dab69e71f03");
            return;
        }
        // Neither card would be visible, so no header is inflated or added.
        if (info == null && !isShowWallet) {
            return;
        }
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.home_mine_fragment_rv_header, getRootView(), false);
        FrameLayout poiHeaderLayout = itemView.findViewById(R.id.poi_header_layout);
        FrameLayout walletLayout = itemView.findViewById(R.id.account_wallet_layout);
        // With a level card the wallet card's top margin is -10dp; without one it is reset to 0.
        if (info != null) {
            poiHeaderLayout.setVisibility(View.VISIBLE);
            bindLevelInfo(info, itemView);
            if (walletLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) walletLayout.getLayoutParams()).topMargin = DensityUtils2.dp2px(getContext(), -10f);
            }
        } else {
            poiHeaderLayout.setVisibility(View.GONE);
            if (walletLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) walletLayout.getLayoutParams()).topMargin = DensityUtils2.dp2px(getContext(), 0f);
            }
        }
        if (isShowWallet) {
            EnvironmentService environment = EnvironmentHolder.getEnvironmentService();
            // Without wallet config the wallet card is hidden, and the header is added only when
            // the level card is there to fill it.
            if (environment == null || environment.getWalletConfig() == null) {
                walletLayout.setVisibility(View.GONE);
                if (info != null) {
                    menuAdapter.addHeader(itemView);
                }
                return;
            }
            walletLayout.setVisibility(View.VISIBLE);
            // A single wallet view is reused across rebuilds; a View can have only one parent, so
            // it is removed from the previous header before addView, which would otherwise throw.
            if (walletView == null && getActivity() != null) {
                walletView = HybridViewUtils.createHybridView(getActivity(), environment.getWalletConfig(), 1, null);
            } else {
                ViewGroup group = (ViewGroup) walletView.getParent();
                if (group != null) {
                    group.removeView(walletView);
                }
            }
            if (walletView != null) {
                // Full width and a fixed 120dp height, in a white card with the same radius and
                // shadow settings as the level card.
                walletLayout.addView(walletView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(getContext(), 120f)));
                new BackgroundBuilder(walletLayout).setBgColor(Color.WHITE)
                        .setShadowColor(0x1a000000)
                        .setShapeRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                        .setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                        .setShadowSide(0x1111)
                        .build();

                // Loading is started again each time the wallet view is placed into a new header.
                HybridViewUtils.loadHybridView(walletView);
            }
        } else {
            walletLayout.setVisibility(View.GONE);
        }

        menuAdapter.addHeader(itemView);
    }

    /**
     * Created lazily by addHeaderView from the environment's wallet config and released only in
     * onDestroy, since the same instance moves between headers.
     */
    private HybridView walletView = null;

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "560e96d8b661d9c9326b6458af1d9e39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "560e96d8b661d9c9326b6458af1d9e39");
            return;
        }
        super.onDestroy();
        HybridViewUtils.destroyHybridView(walletView);
    }

    /**
     * Shows "type : name" when the type is non-empty, or just the name otherwise, while logged in;
     * each argument that is empty is replaced by the account bundle's "type" or "name" entry.
     * Example: type "A" and name "B" show "A : B"; an empty type with a bundle type of "" shows
     * just "B". Logged out shows the account tip string, and nothing changes while the fragment
     * has no activity.
     */
    private void setAccountInfo(String accountType, String accountName) {
        if (PatchProxy.isSupport(new Object[]{accountType, accountName}, this, quickRedirect, false, "151a5f892e276b2753a43af4e609f26a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{accountType, accountName}, this, quickRedirect, false, "151a5f892e276b2753a43af4e609f26a");
            return;
        }
        if (getActivity() != null) {
            String name;
            if (isLoggedIn()) {
                EnvironmentService environment = EnvironmentHolder.getEnvironmentService();
                if (environment != null) {
                    Bundle bundle = environment.getAccountBundle();
                    if (bundle != null) {
                        if (TextUtils.isEmpty(accountType)) {
                            accountType = bundle.getString("type", "");
                        }
                        if (TextUtils.isEmpty(accountName)) {
                            accountName = bundle.getString("name", "");
                        }
                    }
                }
                name = TextUtils.isEmpty(accountType) ? accountName : (accountType + " : " + accountName);
            } else {
                name = getString(R.string.home_mine_account_tips);
            }
            accountView.setAccount(name);
        }
    }

    /**
     * A logged-out user is sent to login and no click is tracked; otherwise the account page is
     * opened through the router and the click is recorded.
     */
    public void onAccountClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "3763875f5eff7a8c88c5b50138a5b6eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "3763875f5eff7a8c88c5b50138a5b6eb");
            return;
        }
        if (!isLoggedIn()) {
            IntentNavigator.startLogin(getActivity());
            return;
        }
        new RouterBuilder.Builder()
                .from(getActivity())
                .module("merchant-user")
                .type("activity")
                .open("merchant://app.example/account");
        AnalyticsTracker.trackClick("my_account", "my_account", null, "my_account", null, v);
    }

    /**
     * Also false when no environment service is registered.
     */
    public boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "24bdcae459a14da01794de7b8e3daf13", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "24bdcae459a14da01794de7b8e3daf13");
        }
        EnvironmentService environment = EnvironmentHolder.getEnvironmentService();
        return environment != null && environment.isLogin();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "91fac839a44b727077e782bb783b9074", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "91fac839a44b727077e782bb783b9074");
            return;
        }
        if (v.getId() == R.id.tv_minor_btn) {
            requestMenuData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "1404df4f7bd3db71f77a18dec003b3a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "1404df4f7bd3db71f77a18dec003b3a2");
            return;
        }
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            accountView.refresh();
            requestMenuData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, "40aaf6dc48f9cb2c24d8e422b9b7b73c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, "40aaf6dc48f9cb2c24d8e422b9b7b73c");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1000) {
            return;
        }
        requestMenuData();
    }
}
