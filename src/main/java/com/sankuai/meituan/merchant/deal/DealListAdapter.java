/*
 * Adapter for the merchant's deal list. getView fills a recycled row with one DealDetail's title,
 * status, image, update time, sales and modify hint, and bindButtons shows only the action buttons
 * named in the deal's button list. Each button's listener calls back into a method here that
 * disables the button, logs analytics and sends a request through ApiServiceFactory with one of
 * the numbered callback classes; that callback re-enables the button and then opens a screen or
 * shows a toast or dialog. Dialogs are shown by posting task objects to a Handler, and the
 * filterAll flag, set when items are loaded, decides whether rows show their status text.
 */
package com.sankuai.meituan.merchant.deal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import java.util.HashMap;
import unnamed.TouchableImageTarget;
import unnamed.UiUtil;

/**
 * 团购项目列表。
 */

public class DealListAdapter extends BaseListAdapter<DealDetail> {

    /**
     * Run by the delete callback when the server reports result 0.
     */
    Callback2 listener;
    /**
     * Set by setDealsFiltered and addDealsFiltered and read in getView; true means every row shows
     * its status label.
     */
    private boolean filterAll;

    /**
     * The dialog code casts the context to FragmentActivity, so callers must pass one.
     */
    public DealListAdapter(Activity context, Callback2 listener) {

        // Starts with an empty list; rows arrive later through setDealsFiltered or
        // addDealsFiltered.
        super(context, R.layout.deal_list_row, new ArrayList());

        this.listener = listener;

    }


    /**
     * When Android passes a recycled row, the holder is read back from the view's tag. Every
     * property below is therefore set on each call, including visibility, text color and
     * listeners, so that nothing from the row's previous deal remains.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final DealDetail data;
        final DealListAdapter$ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.deal_list_row, parent, false);
            holder = new DealListAdapter$ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (DealListAdapter$ViewHolder) view.getTag();
        }
        // 读取数据
        data = getItem(position);

        // 团购名字
        holder.mDealTitleTv.setText(data.getDealTitle());
        // 团购状态
        holder.mDealStatusTv.setText(data.getDealStatusDesc());

        // The status label is visible only when the list was loaded with the "all" filter or no
        // filter.
        if (this.filterAll) {
            holder.mDealStatusTv.setVisibility(View.VISIBLE);
        } else {
            holder.mDealStatusTv.setVisibility(View.GONE);
        }

        TouchableImageTarget.create(context, holder.mDealDetailImageIv)
                .setTouchMode(UiUtil.dpToPx(4))
                .loadWithPlaceholder(data.getDealImgUrl(), R.drawable.g_list_img_bg);

        // Without modify info the time falls back to an unknown-time label, and the hint below
        // falls back to an unknown text in the primary color.
        String modifyTime = data.getModifyInfo() != null ? data.getModifyInfo().getModifyTime() : "未知时间";
        // Locale.CHINA fixes the formatting; a modify time of "x" yields the label "更新: x".
        String modifyTimeLabel = String.format(Locale.CHINA, "更新: %s", modifyTime);
        holder.mDealDetailTimeTv.setText(modifyTimeLabel);

        // 团购销量
        String salesLabel = String.format(Locale.CHINA, "已售: %s", data.getCurNumber());
        holder.mDealDetailSalesTv.setText(salesLabel);

        // Modify status 4 is the one case painted red. Any other status, or no modify info, gets
        // the primary text color, and both branches are needed because a recycled row may still be
        // red.
        if (data.getModifyInfo() != null && data.getModifyInfo().getModifyStatus() == 4) {
            holder.mDealDetailHintTv.setTextColor(Color.RED);
        } else {
            holder.mDealDetailHintTv.setTextColor(context.getResources().getColor(R.color.text_primary));
        }
        // 修改信息状态
        holder.mDealDetailHintTv.setText(data.getModifyInfo() != null ? data.getModifyInfo().getModifyStatusDesc() : "未知");

        // A new listener is attached on every bind so that it captures this position's deal, not
        // the one the recycled view last showed.
        holder.mDealDetailLl.setOnClickListener(new DealListAdapter$1(this, data));

        // Runs last, once the holder is resolved; it resets all buttons before showing the ones
        // this deal names.
        bindButtons(holder, data);

        return view;
    }

    /**
     * Replaces the list and records the filter mode: "all", null or an empty filter sets filterAll
     * to true, and any other string sets it to false. Returns whatever BaseListAdapter.setItems
     * returns.
     */
    public int setDealsFiltered(List<DealDetail> deals, String filter) {
        if (!TextUtils.isEmpty(filter)) {
            if (filter.equals("all")) {
                filterAll = true;
            } else {
                filterAll = false;
            }
        } else {
            filterAll = true;
        }
        return super.setItems(deals);
    }

    /**
     * Same filter rule as setDealsFiltered, but appends through addItems. Because the flag is
     * shared, rows loaded earlier follow the new value on their next bind.
     */
    public int addDealsFiltered(List<DealDetail> deals, String filter) {
        if (!TextUtils.isEmpty(filter)) {
            if (filter.equals("all")) {
                filterAll = true;
            } else {
                filterAll = false;
            }
        } else {
            filterAll = true;
        }
        return super.addItems(deals);
    }

    /**
     * Hides all seven buttons first so a recycled row never keeps a button from its previous deal,
     * then shows each button whose name appears in the deal's list. Unknown names are ignored, and
     * a repeated name just sets the same button again.
     */
    private void bindButtons(DealListAdapter$ViewHolder holder, final DealDetail dealDetail) {

        holder.mDealDelay.setVisibility(View.GONE);
        holder.mDealSetDisable.setVisibility(View.GONE);
        holder.mDealShare.setVisibility(View.GONE);
        holder.mDealModify.setVisibility(View.GONE);
        holder.mDealDelete.setVisibility(View.GONE);
        holder.mDealConfirm.setVisibility(View.GONE);
        holder.mDealBackOnline.setVisibility(View.GONE);

        // A null or empty button list leaves every action button hidden.
        if (dealDetail.getButtons() == null || dealDetail.getButtons().size() == 0) {
            return;
        }

        for (String button : dealDetail.getButtons()) {
            // Note the name mapping: "extend" drives the delay button and "unavailable" the
            // set-disable button. Each listener captures this holder and this deal.
            switch (button) {
                case "share":
                    holder.mDealShare.setVisibility(View.VISIBLE);
                    holder.mDealShare.setOnClickListener(new DealListAdapter$11(this, holder, dealDetail));
                    break;
                case "modify":
                    holder.mDealModify.setVisibility(View.VISIBLE);
                    holder.mDealModify.setOnClickListener(new DealListAdapter$8(this, dealDetail));
                    break;
                case "delete":
                    holder.mDealDelete.setVisibility(View.VISIBLE);
                    holder.mDealDelete.setOnClickListener(new DealListAdapter$10(this, holder, dealDetail));
                    break;
                case "confirm":
                    holder.mDealConfirm.setVisibility(View.VISIBLE);
                    holder.mDealConfirm.setOnClickListener(new DealListAdapter$14(this, holder, dealDetail));
                    break;
                case "extend":
                    holder.mDealDelay.setVisibility(View.VISIBLE);
                    holder.mDealDelay.setOnClickListener(new DealListAdapter$13(this, holder, dealDetail));
                    break;
                case "unavailable":
                    holder.mDealSetDisable.setVisibility(View.VISIBLE);
                    holder.mDealSetDisable.setOnClickListener(new DealListAdapter$12(this, holder, dealDetail));
                    break;
                case "backonline":
                    holder.mDealBackOnline.setVisibility(View.VISIBLE);
                    holder.mDealBackOnline.setOnClickListener(new DealListAdapter$9(this, holder, dealDetail));
                    break;
            }
        }

    }

    /**
     * Entry point from the share button; the button stays unclickable until DealListAdapter$15
     * receives the reply.
     */
    void shareDeal(final DealListAdapter$ViewHolder holder, final DealDetail dealDetail) {
        //防止重複點擊
        holder.mDealShare.setClickable(false);
        ApiServiceFactory.request(new DealListAdapter$15(this, dealDetail, holder));
        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_SHARE);
    }

    /**
     * Reached only from the confirm dialog's positive button; the delete button stays unclickable
     * until DealListAdapter$2 handles the reply.
     */
    final void deleteDeal(final DealListAdapter$ViewHolder holder, final DealDetail dealDetail) {
        //防止重複點擊
        holder.mDealDelete.setClickable(false);
        ApiServiceFactory.request(new DealListAdapter$2(this, dealDetail, holder));
        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_DELETE);
    }

    /**
     * Builds the getDealInfo parameters, with the deal id as a string and the filter "dealconfirm"
     * (deal id 123 gives {dealid:"123", filter:"dealconfirm"}), and records ApplyConfirmActivity
     * with UiUtil before sending the request. DealListAdapter$3 opens that activity on success.
     */
    final void confirmDeal(final DealListAdapter$ViewHolder holder, DealDetail dealDetail) {
        //防止重複點擊
        holder.mDealConfirm.setClickable(false);
        final Map map = new HashMap();
        map.put("dealid",String.valueOf(dealDetail.getDealId()));
        map.put("filter","dealconfirm");
        UiUtil.setCurrentClass(ApplyConfirmActivity.class);

        ApiServiceFactory.request(new DealListAdapter$3(this, map, holder));

        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_CONFIRM_BUTTON);
    }

    /**
     * A deal whose detail cannot be shown gets a message dialog built from string resources.
     * Otherwise WebviewActivity opens with the deal page address built from the deal id, a
     * redirect URL that is passed only when isCanRedirect is true (an empty string otherwise), and
     * a localized title. The analytics event is logged on both paths.
     */
    void openDealDetail(final DealDetail data) {
        if (!data.isCanShowDetail()) {
            showMessageDialog(context.getString(R.string.deal_check_fail), context.getString(R.string.deal_check_fail_hint));
        } else {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("url", "http://www.shop.example/deal/" + data.getDealId() + ".html");
            intent.putExtra("dianping_deal_url", data.isCanRedirect() ? data.getDianpingUrl() : "");
            intent.putExtra("title", context.getString(R.string.more_viewdeals_detail));
            context.startActivity(intent);
        }
        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_DETAIL);
    }

    /**
     * Same pattern as confirmDeal with the filter "extend"; DealListAdapter$4 re-enables the delay
     * button and opens ExtendActivity.
     */
    final void extendDeal(final DealListAdapter$ViewHolder holder, DealDetail dealDetail) {
        //防止重複點擊
        holder.mDealDelay.setClickable(false);
        final Map map = new HashMap();
        map.put("dealid",String.valueOf(dealDetail.getDealId()));
        map.put("filter","extend");

        UiUtil.setCurrentClass(ExtendActivity.class);

        ApiServiceFactory.request(new DealListAdapter$4(this, map, holder));
        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_EXTEND_BUTTON);
    }

    /**
     * Same pattern as confirmDeal with the filter "unavailable"; DealListAdapter$5 re-enables the
     * button and opens UnavailableDateActivity.
     */
    final void setDealUnavailable(final DealListAdapter$ViewHolder holder, final DealDetail dealDetail) {
        //防止重複點擊
        holder.mDealSetDisable.setClickable(false);

        final Map map = new HashMap();
        map.put("dealid",String.valueOf(dealDetail.getDealId()));
        map.put("filter","unavailable");

        UiUtil.setCurrentClass(UnavailableDateActivity.class);

        ApiServiceFactory.request(new DealListAdapter$5(this, map, holder));
        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_UNAVAILABLE_BUTTON);
    }

    /**
     * No parameter map is built here: DealListAdapter$6 sends the deal id itself and answers with
     * a toast.
     */
    final void backOnlineDeal(final DealListAdapter$ViewHolder holder, final DealDetail dealDetail) {
        //防止重複點擊
        holder.mDealBackOnline.setClickable(false);
        ApiServiceFactory.request(new DealListAdapter$6(this, dealDetail, holder));
        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_RESALE_BUTTON);
    }

    /**
     * When the modify info allows editing, opens its modify URL in WebviewActivity with no title
     * extra. Otherwise, including when the modify info is null, it asks the server for the
     * salesperson through DealListAdapter$7, and the analytics event is logged only on that path.
     */
    void modifyDeal(DealDetail dealDetail) {
        DealDetail.ModifyInfo modifyInfo = dealDetail.getModifyInfo();
        if (modifyInfo != null && modifyInfo.isCanModify()) {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("url", modifyInfo.getModifyUrl());
            context.startActivity(intent);
        } else {
            ApiServiceFactory.request(new DealListAdapter$7(this, dealDetail));
            AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_MODIFY_BUTTON);
        }
    }

    /**
     * The dialog is posted rather than shown directly. new Handler() binds to the calling thread's
     * Looper, so this must be called on a thread that has one, such as the UI thread; the dialog
     * then appears after the current event has been handled.
     */
    void showMessageDialog(String title, String content) {
        Handler uiHandler = new Handler();
        // Arguments go in content-then-title order to match the task's constructor.
        uiHandler.post(new DealListAdapter$MessageDialogTask(this, content, title));
    }

    /**
     * Posts the same way as showMessageDialog. The task carries the holder and deal so that
     * confirming deletes exactly this row's deal and re-enables exactly its button.
     */
    final void showConfirmDialog(String title, String content, final DealListAdapter$ViewHolder holder, final DealDetail dealDeatil) {
        Handler uiHandler = new Handler();
        uiHandler.post(new DealListAdapter$ConfirmDialogTask(this, title, content, holder, dealDeatil));
    }

}
