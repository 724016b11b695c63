/*
 * Shows a home-screen card of deal diagnosis items in a horizontal list that snaps one page at a
 * time, and stays hidden until a response with items arrives. requestDiagnoseList fetches a
 * DealDiagnoseModel; showDiagnose then either hides the card or fills the title, the "more" link
 * and the adapter. DiagnoseViewHolder binds each item and tags its view with a DiagnoseReport, so
 * view events (reportVisibleItem) and click events share the same tracking parameters. An item's
 * button either opens a confirmation dialog that creates an activity through HomeApi, or fetches a
 * jump URL for the item's bizType and opens it. Most methods first ask PatchProxy whether a
 * replacement is registered under patchRedirect; if so, they dispatch to it and skip their own
 * body.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.DiagnoseHost;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.DealDiagnoseModel;
import com.sankuai.merchant.home.util.ConnectionChecker;
import com.sankuai.merchant.home.util.DrawableItemDecoration;
import com.sankuai.merchant.home.util.PagerSnapHelper;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.base.util.CommonUtils;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CardStyler;
import com.sankuai.merchant.platform.utils.CollectionUtils;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class DealDiagnoseModule extends NewBaseModuleView implements DiagnoseHost.DiagnoseHostListener, NewBaseModuleView.ModuleCallback {
    /**
     * Redirect that the PatchProxy checks at the top of most methods consult; when support is
     * reported, the call is dispatched there instead of running the body below.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Horizontal list of diagnosis cards; its width sets item widths in bindHolder, and
     * reportVisibleItem looks up the current holder in it.
     */
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView moreView;
    /**
     * Snaps the list to one item at a time and supplies the current position used by
     * reportVisibleItem.
     */
    private PagerSnapHelper snapHelper;
    /**
     * Holds the current DiagnoseDetail list; showDiagnose clears and refills it on each successful
     * response.
     */
    private ItemAdapter<DealDiagnoseModel.DiagnoseDetail> adapter;

    /**
     * Delegates to the two-argument constructor, which in turn reaches the three-argument one
     * where all setup happens.
     */
    public DealDiagnoseModule(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a5af7cb6637acf3277a288aba2b109e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a5af7cb6637acf3277a288aba2b109e5");
        }
    }

    public DealDiagnoseModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "7362a5e23ed8dad25421c1ace8879a1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "7362a5e23ed8dad25421c1ace8879a1a");
        }
    }

    /**
     * Builds the whole card at construction time, but hides the module first so nothing shows
     * until showDiagnose gets a non-empty list.
     */
    public DealDiagnoseModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6a2cb46eabbf0da90a426a3744700b7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6a2cb46eabbf0da90a426a3744700b7e");
            return;
        }
        hideModuleView();
        LayoutInflater.from(context).inflate(R.layout.home_module_deal_diagnose, this, true);
        View topBg = (View) findViewById(R.id.v_item_top_group);
        // Gradient stops for the header background: two parsed colors and a color resource, placed
        // at the offsets given in positions.
        int[] colors = new int[]{Color.parseColor("#FFBD00"), Color.parseColor("#FFC700"), ContextCompat.getColor(getContext(), R.color.color_00FFD000)};
        float[] positions = new float[]{0, 0.5f, 0.8f};
        // The gradient runs vertically from y=0 to 160dp converted to pixels; CLAMP repeats the
        // last stop color beyond 0.8 of that span, so from about 128dp down the header keeps the
        // resource color.
        LinearGradient topBgGradient = new LinearGradient(0, 0, 0, DensityUtils.dp2px(getContext(), 160f), colors, positions, Shader.TileMode.CLAMP);
        new CardStyler(topBg).setGradient(topBgGradient)
                .setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setShadowColor(ContextCompat.getColor(getContext(), R.color.transparent))
                .setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .apply();

        this.titleView = (TextView) findViewById(R.id.tv_item_title);
        this.moreView = (TextView) findViewById(R.id.tv_item_more);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_item_content);
        // Nested scrolling is turned off so the horizontal list does not take part in the
        // scrolling of the page that contains this module.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.snapHelper = new PagerSnapHelper();
        // Registers this module as the snap helper's listener before attaching it to the list.
        this.snapHelper.setListener(this);
        this.snapHelper.attachToRecyclerView(this.recyclerView);
        DrawableItemDecoration drawableItemDecoration = new DrawableItemDecoration(getContext(), 0, false);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.home_deal_diagnose_item_decoration_bg);

        // -1 as an ARGB int is 0xFFFFFFFF, so the content frame gets an opaque white background
        // with rounded 10dp corners and a shadow.
        new CardStyler(findViewById(R.id.fl_content_bg))
                .setBackgroundColor(-1)
                .setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setShadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .apply();
        // The item decoration is only added when the drawable resource loads; with a null drawable
        // the list has no dividers.
        if (drawable != null) {
            drawableItemDecoration.setDrawable(drawable);
            this.recyclerView.addItemDecoration(drawableItemDecoration);
        }
        this.adapter = new ItemAdapter<DealDiagnoseModel.DiagnoseDetail>(0, null) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public RecyclerView.ViewHolder createHolder(ViewGroup viewGroup, int type) {
                if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(type)}, this, patchRedirect, false, "87b9cc9232f1d00c82c5f926d2cc0d00", 4611686018427387904L)) {
                    return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(type)}, this, patchRedirect, false, "87b9cc9232f1d00c82c5f926d2cc0d00");
                }
                return new DiagnoseViewHolder(viewGroup);
            }

            @Override
            public void bindHolder(RecyclerView.ViewHolder holder, DealDiagnoseModel.DiagnoseDetail data, int position) {
                if (PatchProxy.isSupport(new Object[]{holder, data, new Integer(position)}, this, patchRedirect, false, "8186d472eb82f582154bf95145c99426", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{holder, data, new Integer(position)}, this, patchRedirect, false, "8186d472eb82f582154bf95145c99426");
                    return;
                }
                // Item width depends on how many items there are: a single item fills the list,
                // while with two or more each takes 85% of the list width so the next card peeks
                // in, for example a 1000px list gives 850px items.
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (getDataCount() <= 1) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = (int) (recyclerView.getWidth() * 0.85f);
                }
                holder.itemView.setLayoutParams(layoutParams);
                // Only DiagnoseViewHolder instances are bound, which is the only type createHolder
                // returns.
                if (holder instanceof DiagnoseViewHolder) {
                    ((DiagnoseViewHolder) holder).bind(position, data);
                }
                // checkVisibility runs after every bind, and again after every scroll below, so
                // newly shown items are re-evaluated.
                checkVisibility();
            }

            @Override
            public long getItemId(int position) {
                // Ids are simply the adapter positions.
                return position;
            }
        };
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "14897055eb1305b5ac3bc9682d5b29a5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "14897055eb1305b5ac3bc9682d5b29a5");
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                checkVisibility();
            }
        });
        // The adapter is set after the scroll listener and decoration are in place, so the first
        // layout already uses them.
        this.recyclerView.setAdapter(adapter);
        // Registers this module for visibility-change callbacks; onVisibilityChanged reports the
        // current item when the module becomes visible.
        setOnViewVisibleChangeListener(this, this);

    }

    /**
     * Fetches the diagnosis list with the shared request parameters from ConnectionChecker;
     * success goes to showDiagnose and any error hides the module. The position argument is not
     * used in the request.
     */
    @Override
    public void requestDiagnoseList(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "da165854fe56960f9552c96e00108155", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "da165854fe56960f9552c96e00108155");
            return;
        }
        new MerchantRequest<DealDiagnoseModel>()
                .request(HomeApi.getInstance().getDealDiagnoseList(ConnectionChecker.getRequestParam()))
                .success(this::showDiagnose)
                .error(this::hideModule)
                .start();
    }

    /**
     * Applies a fetched model: an empty or missing diagnose list hides the module with a zero
     * bottom margin, otherwise the module is shown with a negative 10dp bottom margin and its
     * content replaced.
     */
    private void showDiagnose(@NonNull DealDiagnoseModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, "fbc68811257ce9c3ee8174f90549d5d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, "fbc68811257ce9c3ee8174f90549d5d7");
            return;
        }
        if (CollectionUtils.isEmpty(model.getDiagnose())) {
            hideModuleView();
            setModuleBottomMargin(R.dimen.dp_0);
        } else {
            showModuleView();
            setModuleBottomMargin(R.dimen.dp_minus_10);
            this.titleView.setText(model.getTitle());
            // The listener is replaced on each call, so the "more" link always opens the jump URL
            // of the latest model.
            this.moreView.setOnClickListener(v -> onMoreClick(model, v));
            // Clearing before adding makes a repeated response replace the items instead of
            // appending to them.
            this.adapter.clearData();
            this.adapter.addData(model.getDiagnose());
            // Posted so checkVisibility runs after the list has processed the new data rather than
            // before.
            this.recyclerView.post(this::checkVisibility);
        }

    }

    /**
     * Logs a click event, then opens the model's jump URL only when it is non-empty; with an empty
     * URL the tap is only tracked.
     */
    private void onMoreClick(DealDiagnoseModel model, View v) {
        if (PatchProxy.isSupport(new Object[]{model, v}, this, patchRedirect, false, "e6308d8f22c3fbfff6371eb9bc1022de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model, v}, this, patchRedirect, false, "e6308d8f22c3fbfff6371eb9bc1022de");
            return;
        }
        Analytics.clickEvent("b_merchant_h8bj986p_mc", "c_776m8z0f");
        if (!TextUtils.isEmpty(model.getJumpUrl())) {
            IntentHelper.open(getContext(), Uri.parse(model.getJumpUrl()));
        }
    }

    /**
     * Used as the error callback of requestDiagnoseList; it hides the module and removes its
     * bottom margin, as showDiagnose does for an empty list.
     */
    public void hideModule() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "28be69d7810e3ccf3ce017d8dc5fb470", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "28be69d7810e3ccf3ce017d8dc5fb470");
            return;
        }
        hideModuleView();
        setModuleBottomMargin(R.dimen.dp_0);
    }

    @Override
    public void onPageIndexChanged(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, patchRedirect, false, "792b271ff05fc50e3b2b018e47842fa6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, patchRedirect, false, "792b271ff05fc50e3b2b018e47842fa6");
            return;
        }
        requestDiagnoseList(pos);
    }

    /**
     * Binds one diagnosis card and handles its action button, including the create-activity dialog
     * and the progress indicator shown on the hosting activity while requests run.
     */
    private static class DiagnoseViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;

        public TextView problemView;
        public TextView nameView;
        public TextView descView;
        public MerchantButton jumpButton;

        public DiagnoseViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_deal_diagnose, parent, false));
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "ef626ac2a6cf51e8f7d7cb37c737d8be", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "ef626ac2a6cf51e8f7d7cb37c737d8be");
                return;
            }
            this.problemView = itemView.findViewById(R.id.tv_item_problem);
            this.nameView = itemView.findViewById(R.id.tv_item_name);
            this.descView = itemView.findViewById(R.id.tv_item_desc);
            this.jumpButton = itemView.findViewById(R.id.mb_item_jump);
        }

        /**
         * A null item leaves the views with whatever they showed before. A new DiagnoseReport is
         * built on each bind and stored as the view's tag, which reportVisibleItem reads later.
         */
        public void bind(int position, DealDiagnoseModel.DiagnoseDetail data) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), data}, this, patchRedirect, false, "d53241d7018c29c62ca811e39f2b95f2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position), data}, this, patchRedirect, false, "d53241d7018c29c62ca811e39f2b95f2");
                return;
            }
            if (data != null) {
                DiagnoseReport diagnoseReport = new DiagnoseReport(data.getBizType(), position, data.getReportInfo());
                itemView.setTag(diagnoseReport);
                this.problemView.setText(data.getProblem());
                this.nameView.setText(data.getAction());
                this.descView.setText(data.getDescription());
                this.jumpButton.setText(data.getButtonName());
                // The click lambda captures this bind's report and data, so a recycled holder acts
                // on the item it was last bound to.
                this.jumpButton.setOnClickListener(l -> onActionClick(diagnoseReport, data, l));
            }
        }

        /**
         * Tracks the click, then chooses a path: the one-click dialog only when the item supports
         * it and carries activity details; otherwise the jump URL is fetched by bizType.
         */
        private void onActionClick(DiagnoseReport report, DealDiagnoseModel.DiagnoseDetail data, View view) {
            if (PatchProxy.isSupport(new Object[]{report, data, view}, this, patchRedirect, false, "99faf5c09a7a649bfec5986d6c5b8b88", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{report, data, view}, this, patchRedirect, false, "99faf5c09a7a649bfec5986d6c5b8b88");
                return;
            }
            Analytics.clickEventWithParams("b_merchant_t3wqqt66_mc", report.toTrackParams(), "c_776m8z0f");
            if (data.isSupportOneClick() && data.getActivityDetail() != null) {
                showCreateDialog(data.getOneClickRequest(), data.getActivityDetail(), report);
            } else {
                requestJumpUrl(report.bizType);
            }
            jumpButton.postInvalidate();

        }

        /**
         * Shows a progress indicator, then requests the jump URL; both success and error hide the
         * indicator again, so it is not left on screen.
         */
        private void requestJumpUrl(int bizType) {
            if (PatchProxy.isSupport(new Object[]{new Integer(bizType)}, this, patchRedirect, false, "bf1c1da87304b2fd4a7786973e4895ee", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(bizType)}, this, patchRedirect, false, "bf1c1da87304b2fd4a7786973e4895ee");
                return;
            }
            showProgress(itemView.getContext());
            new MerchantRequest<String>(itemView.getContext())
                    .request(HomeApi.getInstance().getDealDiagnoseJumpUrl(ConnectionChecker.getRequestParam(), bizType))
                    .success(this::onJumpUrlLoaded)
                    .error(this::dismissProgress)
                    .start();
        }

        private void onJumpUrlLoaded(String jumpUrl) {
            if (PatchProxy.isSupport(new Object[]{jumpUrl}, this, patchRedirect, false, "ca8ff7ccecd1dc58f74df661cfd042d2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{jumpUrl}, this, patchRedirect, false, "ca8ff7ccecd1dc58f74df661cfd042d2");
                return;
            }
            hideProgress(itemView.getContext());
            openUrl(jumpUrl);
        }

        private void dismissProgress() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f9d03dc11cb4724a4e8cc648de07a1d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f9d03dc11cb4724a4e8cc648de07a1d");
                return;
            }
            hideProgress(itemView.getContext());
        }

        /**
         * Empty or null URLs are ignored, so a blank server answer only hides the progress
         * indicator.
         */
        private void openUrl(String jumpUrl) {
            if (PatchProxy.isSupport(new Object[]{jumpUrl}, this, patchRedirect, false, "77f798ca5fc024ed39ec21be55050e43", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{jumpUrl}, this, patchRedirect, false, "77f798ca5fc024ed39ec21be55050e43");
                return;
            }
            if (!TextUtils.isEmpty(jumpUrl)) {
                IntentHelper.open(itemView.getContext(), Uri.parse(jumpUrl));
            }
        }

        /**
         * Builds a dialog listing the activity's sub-details and tip, with a confirm button that
         * creates the activity and a cancel button with no callback.
         */
        private void showCreateDialog(String reqJson, @NonNull DealDiagnoseModel.ActivityDetail detail, DiagnoseReport report) {
            if (PatchProxy.isSupport(new Object[]{reqJson, detail, report}, this, patchRedirect, false, "1eed0eea0c4492c8e59ccfcf819b4c19", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{reqJson, detail, report}, this, patchRedirect, false, "1eed0eea0c4492c8e59ccfcf819b4c19");
                return;
            }
            View dialogView = LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.home_deal_diagnose_create_activity, null, false);
            LinearLayout container = dialogView.findViewById(R.id.ll_dialog_item_container);
            TextView modifyButton = dialogView.findViewById(R.id.tv_dialog_modify);
            TextView infoView = dialogView.findViewById(R.id.tv_dialog_info);
            // Null sub-detail entries are skipped, and an empty or missing list leaves the
            // container without rows.
            if (!CollectionUtils.isEmpty(detail.getSubDetails())) {
                for (DealDiagnoseModel.SubDetail subDetail : detail.getSubDetails()) {
                    if (subDetail != null) {
                        container.addView(buildSubDetailView(container, subDetail));
                    }
                }
            }
            int areaMargin = DensityUtils.dp2px(itemView.getContext(), 20f);
            // Padding is 20dp on left and right, 23dp on top and 9dp at the bottom, each converted
            // to pixels for this context.
            dialogView.setPadding(areaMargin, DensityUtils.dp2px(itemView.getContext(), 23f), areaMargin, DensityUtils.dp2px(itemView.getContext(), 9f));
            infoView.setText(detail.getTip());
            BaseDialog dialog = new BaseDialog.Builder<>()
                    .setTitle(detail.getTitle())
                    .addButton("确认创建", 1, dialog1 -> onConfirmCreate(report, reqJson, dialog1))
                    .addButton("取消", 0, null)
                    .setContentView(dialogView)
                    .build();
            // The modify link is wired after build because its handler needs the built dialog to
            // dismiss it.
            modifyButton.setOnClickListener(v -> onModifyClick(report, detail, dialog, v));
            dialog.show(itemView.getContext());
            // The view event is logged after the dialog is shown.
            Analytics.viewEvent("b_merchant_k5onlc6r_mv", "c_776m8z0f");
        }

        /**
         * Tracks the confirm click with the report's parameters, then starts the create request
         * with the item's one-click request body.
         */
        private void onConfirmCreate(DiagnoseReport report, String reqJson, BaseDialog dialog) {
            if (PatchProxy.isSupport(new Object[]{report, reqJson, dialog}, this, patchRedirect, false, "3db32aaf87351963c668e4d472634088", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{report, reqJson, dialog}, this, patchRedirect, false, "3db32aaf87351963c668e4d472634088");
                return;
            }
            trackClick("确认创建", report);
            createActivity2(reqJson);
        }

        /**
         * Tracks the click, opens the update URL only if it is non-empty, and dismisses the dialog
         * in either case; dismissAllowingStateLoss avoids an error if the host state was already
         * saved.
         */
        private void onModifyClick(DiagnoseReport report, DealDiagnoseModel.ActivityDetail detail, BaseDialog dialog, View v) {
            if (PatchProxy.isSupport(new Object[]{report, detail, dialog, v}, this, patchRedirect, false, "5bb8600df3890b4d43a2d88ee1cde1a0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{report, detail, dialog, v}, this, patchRedirect, false, "5bb8600df3890b4d43a2d88ee1cde1a0");
                return;
            }
            trackClick("修改活动配置", report);
            if (!TextUtils.isEmpty(detail.getUpdateUrl())) {
                IntentHelper.open(itemView.getContext(), Uri.parse(detail.getUpdateUrl()));
            }
            dialog.dismissAllowingStateLoss();
        }

        /**
         * Starts from the report's parameters and adds the button label under "name", so a
         * reportInfo entry with the key "name" is overwritten.
         */
        private void trackClick(String content, DiagnoseReport report) {
            if (PatchProxy.isSupport(new Object[]{content, report}, this, patchRedirect, false, "7cdb497d7b22dfdcf8a32a8ae7dd3520", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{content, report}, this, patchRedirect, false, "7cdb497d7b22dfdcf8a32a8ae7dd3520");
                return;
            }
            Map<String, Object> params = report.toTrackParams();
            params.put("name", content);
            Analytics.clickEventWithParams("b_merchant_k5onlc6r_mc", params, "c_776m8z0f");
        }

        /**
         * The context is read once before the request so that the success and failure callbacks
         * hide the progress indicator on the same context that showed it.
         */
        private void createActivity2(String reqJson) {
            if (PatchProxy.isSupport(new Object[]{reqJson}, this, patchRedirect, false, "76ebfc7db2c9fb33bdd612254de42c7d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{reqJson}, this, patchRedirect, false, "76ebfc7db2c9fb33bdd612254de42c7d");
                return;
            }
            Context context = itemView.getContext();
            showProgress(context);
            new MerchantRequest<String>()
                    .request(HomeApi.getInstance().createActivity(reqJson))
                    .success(result -> onCreateSuccess(context, result))
                    .error(() -> onCreateFailure(context))
                    .start();
        }

        /**
         * Hides the progress indicator and shows a success toast; the result string is not used.
         */
        private void onCreateSuccess(Context context, String result) {
            if (PatchProxy.isSupport(new Object[]{context, result}, this, patchRedirect, false, "f4d9aa3876569b320e57e327d819f2f8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, result}, this, patchRedirect, false, "f4d9aa3876569b320e57e327d819f2f8");
                return;
            }
            hideProgress(context);
            ToastUtils.show(context, "活动创建成功~");
        }

        private void onCreateFailure(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "bac83ed655d500cdc673b8f515b7eb05", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "bac83ed655d500cdc673b8f515b7eb05");
                return;
            }
            hideProgress(context);
            ToastUtils.show(context, "活动创建失败，请重试");
        }

        /**
         * Resolves the activity behind the given context and shows a progress dialog only when it
         * is one of the two BaseActivity types; for any other context nothing is shown.
         */
        private void showProgress(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "9a8188a570db66e67c47426f2c0a002f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "9a8188a570db66e67c47426f2c0a002f");
                return;
            }
            context = CommonUtils.getActivityContext(context);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgressDialog("", true);
            } else if (context instanceof com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) {
                ((com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) context).showProgressDialog("", true);
            }
        }

        /**
         * Mirrors showProgress: the same lookup and type checks decide whether there is a dialog
         * to hide.
         */
        private void hideProgress(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "35b3613aa8c0d008647a5f0a27cc9dc8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "35b3613aa8c0d008647a5f0a27cc9dc8");
                return;
            }
            context = CommonUtils.getActivityContext(context);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).hideProgressDialog();
            } else if (context instanceof com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) {
                ((com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity) context).hideProgressDialog();
            }
        }

        /**
         * Inflates one key/value row against the container for layout parameters without attaching
         * it; the caller adds it. A key "A" is shown as "A：".
         */
        private View buildSubDetailView(LinearLayout container, DealDiagnoseModel.SubDetail detail) {
            if (PatchProxy.isSupport(new Object[]{container, detail}, this, patchRedirect, false, "2f58e6d71bb643662ddd816e7776c4ca", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container, detail}, this, patchRedirect, false, "2f58e6d71bb643662ddd816e7776c4ca");
            }
            View itemView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.home_deal_diagnose_activity_item, container, false);
            TextView keyView = itemView.findViewById(R.id.tv_item_key);
            TextView valueView = itemView.findViewById(R.id.tv_item_value);
            keyView.setText(String.format("%s：", detail.getKey()));
            valueView.setText(detail.getValue());
            return itemView;
        }
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "262fdb31eb1f5f1984b62fd4cb8dcc73", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "262fdb31eb1f5f1984b62fd4cb8dcc73");
        }
        // Wraps this module view itself in the holder used by the home page's module adapter.
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void onRefreshNeeded() {
    }

    /**
     * Reports the currently snapped item each time the module becomes visible; becoming hidden
     * reports nothing.
     */
    @Override
    public void onVisibilityChanged(View moduleView, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{moduleView, new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3f5af37b29a3371935ae2b4dd94e1dc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{moduleView, new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3f5af37b29a3371935ae2b4dd94e1dc1");
            return;
        }
        if (visible) {
            reportVisibleItem();
        }
    }

    /**
     * Called with a new page position; it reports the item the snap helper now marks as current
     * rather than using the position argument.
     */
    @Override
    public void pageChanged(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "b04da6881036b20e771dc1a635055835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "b04da6881036b20e771dc1a635055835");
            return;
        }
        reportVisibleItem();
    }

    /**
     * Looks up the holder at the snap helper's current position; if that item is not laid out, or
     * its tag is not a DiagnoseReport (for example a null item was bound), no view event is sent.
     */
    private void reportVisibleItem() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ccb1dbb925062acf88382399910ca174", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ccb1dbb925062acf88382399910ca174");
            return;
        }
        if (snapHelper != null && recyclerView != null) {
            int pos = snapHelper.getCurrentPosition();
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(pos);
            if (holder != null && holder.itemView != null) {
                Object tag = holder.itemView.getTag();
                if (tag instanceof DiagnoseReport) {
                    Analytics.viewEventWithParams("b_merchant_t3wqqt66_mv", ((DiagnoseReport) tag).toTrackParams(), "c_776m8z0f");
                }
            }
        }
    }

    /**
     * Tracking data for one card: its bizType, its 0-based adapter position and extra report
     * fields from the server.
     */
    private static class DiagnoseReport {
        public static ChangeQuickRedirect patchRedirect;
        public int bizType;
        public int position;
        public Map<String, String> reportInfo;

        public DiagnoseReport(int bizType, int position, Map<String, String> reportInfo) {
            if (PatchProxy.isSupport(new Object[]{new Integer(bizType), new Integer(position), reportInfo}, this, patchRedirect, false, "de4c35ff21347764ada1cd7373b89ae3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(bizType), new Integer(position), reportInfo}, this, patchRedirect, false, "de4c35ff21347764ada1cd7373b89ae3");
                return;
            }
            this.bizType = bizType;
            this.position = position;
            this.reportInfo = reportInfo;
        }

        /**
         * Builds a fresh mutable map on each call, so callers such as trackClick can add entries.
         * Position is made 1-based: position 2 is sent as 3. reportInfo entries are added after
         * the two fixed keys, so a reportInfo key "position" or "Biztype" replaces them, and null
         * entries are skipped.
         */
        public Map<String, Object> toTrackParams() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c628677f9090df5e79282cb87a1b2cea", 4611686018427387904L)) {
                return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c628677f9090df5e79282cb87a1b2cea");
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("position", position + 1);
            params.put("Biztype", bizType);
            if (reportInfo != null) {
                for (Map.Entry<String, String> entry : reportInfo.entrySet()) {
                    if (entry != null) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return params;
        }
    }
}
