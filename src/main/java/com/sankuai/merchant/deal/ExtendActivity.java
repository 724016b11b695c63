/*
 * Shows and edits how long one deal stays valid. The deal comes either as an id in the intent or
 * as a parcelled DealInfo, and the parcel is bound without a network call on the first load only.
 * loadDealInfo fetches the deal's extension data, and bindDealInfo fills in the title, the current
 * end time, the allowed date range and the auto-extend state. The manual row opens a date picker
 * limited to that range and submits the chosen day. The auto-extend toggle posts its new state and
 * reloads the deal whether the call succeeds or fails. The shared calendar carries the picked day
 * from the picker to the submit call and on to its success handler.
 */
package com.sankuai.merchant.deal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.data.AutoExtend;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTDatePicker;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.CompletionListener;
import unnamed.DateUtils2;
import unnamed.ErrorCallback3;
import unnamed.MerchantStatistics;
import unnamed.ProjectManageApiProvider;
import unnamed.SuccessCallback2;
import unnamed.TextUtils2;

public class ExtendActivity extends BaseActivity {

  static {
    Paladin.record(8822895901905291010L);
  }

  /**
   * Starts empty so requests never send a null id, and is replaced by the parcelled deal's id when
   * one is passed.
   */
  public String dealId = "";

  public String productId = "";
  public TextView titleView;
  public TextView endTimeView;
  public TextView couponEndTimeView;
  public ToggleButton autoExtendToggle;
  public LoadView loadView;
  public View contentView;

  public DealInfo dealInfo;
  public DealInfo.Extend extendInfo;

  /**
   * Set only when a DealInfo parcel arrives; loadDealInfo clears it after one use, so every later
   * load goes to the server.
   */
  public boolean useCachedDeal;
  public View extendRowView;

  /**
   * Both stay null until bindDealInfo parses the server's allowed range, and showExpiryPicker does
   * nothing while either is null.
   */
  public Date minDate;
  public Date maxDate;
  /**
   * One instance is shared: the picker writes the chosen year, month and day into it,
   * submitManualExtend sets the time of day, and the success handler formats it for display.
   */
  public Calendar calendar = Calendar.getInstance();

  /**
   * Defaults to -1 when the intent has no type and is passed unchanged to every service call.
   */
  public int dealType;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Paladin.trackLayout(R.layout.deal_extend));

    // 初始化参数
    Intent intent = getIntent();
    // Overwritten a few lines below when a DealInfo parcel is present.
    dealId = intent.getStringExtra("dealid");

    dealInfo = intent.getParcelableExtra("deal");
    dealType = getIntent().getIntExtra("food_deal_detail_type", -1);
    productId = getIntent().getStringExtra("food_deal_detail_productid");
    if (dealInfo != null) {
      dealId = dealInfo.getStringDealId();
      useCachedDeal = true;
    }
    // 初始化 UI
    titleView = (TextView) findViewById(R.id.title);
    endTimeView = (TextView) findViewById(R.id.endtime);
    couponEndTimeView = (TextView) findViewById(R.id.endtime2);
    autoExtendToggle = (ToggleButton) findViewById(R.id.extend_auto);
    loadView = (LoadView) findViewById(R.id.load);
    contentView = findViewById(R.id.content);
    extendRowView = findViewById(R.id.rl1);
    // 加载数据
    loadDealInfo(true);

    //设置手动延期点击事情
    extendRowView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 判断是否允许设置
        if (extendInfo == null) {
          // extendInfo is null until a bind finds extension data, so taps made before loading
          // finishes do nothing.
          return;
        }
        // The can-extend refusal is checked before the auto-extend refusal, so the picker opens
        // only when extension is allowed and auto-extend is off.
        if (!extendInfo.isCanExtend()) {
          MTToast.makeWithoutIcon(ExtendActivity.this, TextUtils2.defaultIfEmpty(extendInfo.getExtendErrInfo(), "不可设置手动延期")).showShort();

          return;
        } else if (extendInfo.isAutoExtend()) {
          MTToast.makeWithoutIcon(ExtendActivity.this, "请先关闭自动延期状态，再设置手动延期").showShort();
          return;
        }
        // 展示
        showExpiryPicker();
      }
    });

    //设置自动延期点击事件
    autoExtendToggle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Holds the state after this tap; a refused switch-on is reverted below, while switching
        // off is never blocked here.
        final boolean checked = autoExtendToggle.isChecked();

        // 判断是否允许设置
        if (checked
            && (extendInfo == null || !extendInfo.isCanSetAutoExtend())) {
          // Puts the toggle back, since the tap had already flipped it to on.
          autoExtendToggle.setChecked(false);
          MTToast.makeWithoutIcon(ExtendActivity.this, TextUtils2.defaultIfEmpty(extendInfo == null ? null : extendInfo.getAutoExtendErrInfo(), "不可设置自动延期")).showShort();
          return;
        }

        showProgressDialog("正在提交...");
        new MerchantRequest<AutoExtendApply>()
            .setCall(
                ProjectManageApiProvider.getService().autoExtendApply(dealId, checked ? "1" : "0", productId, dealType))
            .setSuccessCallback(new SuccessCallback2<AutoExtendApply>() {
              @Override
              public void onSuccess(@NonNull AutoExtendApply apply) {
                hideProgressDialog();

                if (!TextUtils.isEmpty(apply.getMsg())) {
                  MTToast.makeWithoutIcon(ExtendActivity.this, apply.getMsg()).showShort();
                } else {
                  MTToast.makeWithoutIcon(ExtendActivity.this, (checked ? "设置" : "取消") + "自动延期成功").showShort();
                }

                // Shows the requested state at once; the reload that follows then replaces it with
                // the state the server reports.
                autoExtendToggle.setChecked(checked);
                loadDealInfo(false);
              }
            })
            .setErrorCallback(new ErrorCallback3<ApiResponse.Error>() {
              @Override
              public void onFail(@Nullable ApiResponse.Error error) {
                hideProgressDialog();

                // Falls back to a generic message when the server gives no error object.
                String invalidDate = (error == null) ? "设置失败" : error.getMessage();
                MTToast.makeWithoutIcon(ExtendActivity.this, invalidDate).showShort();

                // Reloads without the loading view so the toggle is reset to the server's state
                // after a refused change.
                loadDealInfo(false);
              }

              @Override
              public void onError(Throwable e) {
                hideProgressDialog();

                MTToast.makeWithoutIcon(ExtendActivity.this, "设置失败").showShort();
                loadDealInfo(false);
              }
            })
            .execute();

        // Logged as soon as the request is sent, whatever its result, but not when the switch-on
        // was refused above.
        MerchantStatistics.logClick("project_delay_auto", "project_delay_auto", null, "project_delay_auto", null, v);
      }
    });
  }

  /**
   * Runs the same full load as onCreate, with the loading view shown.
   */
  public void reload(View v) {
    loadDealInfo(true);
  }


  /**
   * Only a first load shows and hides the loading view. A failed fetch never binds, so the
   * completion callback is what clears the loading state.
   */
  public void loadDealInfo(final boolean isFirst) {
    if (isFirst) {
      loadView.showLoading(contentView);
    }

    if (useCachedDeal && dealInfo != null) {
      bindDealInfo();
      // Clearing the flag here makes the cached parcel serve one load only, so reloads after a
      // toggle change fetch fresh data.
      useCachedDeal = false;
      return;
    }

    Map<String, String> params = new HashMap<>();
    params.put("dealid", dealId);
    // Asks only for the extension part of the deal.
    params.put("filter", "extend");
    new MerchantRequest<DealInfo>().setCall(ProjectManageApiProvider.getService().getDealInfo(params, productId, dealType))
        .setSuccessCallback(new SuccessCallback2<DealInfo>() {
          @Override
          public void onSuccess(@NonNull DealInfo response) {
            dealInfo = response;
            bindDealInfo();
          }
        })
        .setCompleteCallback(new CompletionListener() {
          @Override
          public void onComplete() {
            if (isFirst) {
              loadView.finishLoading();
            }
          }
        })
        .execute();
  }

  /**
   * Needs dealInfo to be set. When the server sends no extension data it stops early: extendInfo
   * becomes null, which blocks both handlers, while minDate and maxDate keep any earlier values.
   */
  public void bindDealInfo() {
    loadView.showContent(contentView);
    titleView.setText(dealInfo.getTitle());
    // 当前有效期至
    endTimeView.setText(MessageFormat.format("当前有效期至：{0}", dealInfo.getCouponEndTime()));

    extendInfo = dealInfo.getExtendInfo();
    if (extendInfo == null) {
      return;
    }

    // Both ends of the range must be in yyyy-MM-dd form.
    minDate = DateUtils2.parseDate(extendInfo.getChooseTimeRange().getMinDate(), "yyyy-MM-dd");
    maxDate = DateUtils2.parseDate(extendInfo.getChooseTimeRange().getMaxDate(), "yyyy-MM-dd");
    autoExtendToggle.setChecked(extendInfo.isAutoExtend());
  }


  public void showExpiryPicker() {
    if (minDate == null || maxDate == null) {
      return;
    }

    final MTDatePicker picker = new MTDatePicker(this);
    picker.setRange(minDate, maxDate);
    picker.setHeaderVisible(false);
    // The picker opens on the earliest allowed day; Calendar's zero-based month is passed on
    // unchanged.
    calendar.setTime(minDate);
    picker.initDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

    MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
    builder.setCustomView(picker);
    builder.setTitle("新有效期结束时间");
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Copies only the day into the shared calendar; the time of day is set in
        // submitManualExtend.
        calendar.set(Calendar.YEAR, picker.getTempCale().get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, picker.getTempCale().get(Calendar.MONTH));
        calendar.set(Calendar.DATE, picker.getTempCale().get(Calendar.DATE));
        submitManualExtend();
      }
    });
    builder.setNegativeButton("取消", null);
    builder.showPlain();
  }

  public void submitManualExtend() {
    showProgressDialog("正在提交...");

    // 对结束时间处理
    calendar.set(Calendar.HOUR_OF_DAY, 23);
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    long endTime = calendar.getTimeInMillis() / 1000;

    new MerchantRequest<AutoExtend>(this)
        .setCall(ProjectManageApiProvider.getService().dealExtend(dealId, String.valueOf(endTime), productId, dealType))
        .setSuccessCallback(new SuccessCallback2<AutoExtend>() {
          @Override
          public void onSuccess(@NonNull AutoExtend response) {
            hideProgressDialog();

            // 设置延期成功
            MTToast.makeWithoutIcon(ExtendActivity.this, response.getMsg()).showShort();

            // 更新页面数据信息
            String endTime = DateUtils2.formatDateTime(calendar.getTime());
            endTimeView.setText(MessageFormat.format("当前有效期至：{0}", endTime));
            couponEndTimeView.setText(endTime);
          }
        })
        .setErrorCallback(new ErrorCallback3<ApiResponse.Error>() {
          @Override
          public void onFail(@Nullable ApiResponse.Error error) {
            hideProgressDialog();

            String invalidDate = (error == null) ? "提交失败" : error.getMessage();
            MTToast.makeWithoutIcon(ExtendActivity.this, invalidDate).showShort();
          }

          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            MTToast.makeWithoutIcon(ExtendActivity.this, "提交失败").showShort();
          }
        })
        .execute();

    // Logged once per submission, before the server replies.
    MerchantStatistics.logClick("project_delay_manual", "project_delay_manual", null, "project_delay_manual", null, null);
  }
}
