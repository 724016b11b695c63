/*
 * Shows a scanning animation over a bundled menu image while the recognized dishes for a poiId are
 * fetched, then hands them to the picture dish list and closes. No image is picked or uploaded
 * here. onCreate reads poiId and the menu picture count, fills in the caution text, and queues an
 * idle handler. That handler starts a one-second Timer whose task moves back to the UI thread to
 * send the request. The timer is kept so onDestroy can cancel it, and any failure ends in a dialog
 * whose only button finishes the activity.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ListUtils3;
import unnamed.ScreenUtils12;
import unnamed.ToastUtils8;

public class DigitalDishPictureOCRScanActivity extends DigitalDishBaseOCRScanActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4306625243046829222L);
    }

    public long poiId;
    /**
     * Used only to fill in the caution text; it stays 0 when the extra is absent.
     */
    public int menuPicCount;
    /**
     * Kept so onDestroy can cancel a pending request; it is null until the idle handler has run.
     */
    private Timer requestTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5152670)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5152670);
            return;
        }
        super.onCreate(savedInstanceState);
        getToolbar().setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY);
        stepView.setVisibility(View.VISIBLE);
        stepView.setSteps(R.array.step_picture_to_digital);
        stepView.setSelectIndex(0);

        poiId = -1;
        Intent intent = getIntent();
        if (intent != null) {
            poiId = intent.getLongExtra("poiId", -1);
            menuPicCount = intent.getIntExtra("menu_pic_count", 0);
        }
        if (poiId == -1) {
            ToastUtils8.show(this, "poiId参数为空");
            finish();
        }

        cautionBar.setVisibility(View.VISIBLE);
        // Example: a count of 3 puts 3 in place of %d, and Locale.CHINA fixes how the number is
        // formatted.
        cautionBar.setCautionText(String.format(Locale.CHINA,
                "正在扫描您的%d张图片菜单，添加到电子菜单后免费展示", menuPicCount));

        menuView.setBackgroundResource(R.color.color_222333);
        // The padding values are dp converted to pixels for this screen: 40 on the sides, 30 on
        // top and 60 at the bottom.
        int paddingBottom = ScreenUtils12.dpToPx(this, 60.0F);
        int padding = ScreenUtils12.dpToPx(this, 40.0F);
        int paddingTop = ScreenUtils12.dpToPx(this, 30.0F);
        menuView.setPadding(padding, paddingTop, padding, paddingBottom);
        menuView.setImageResource(R.mipmap.digital_dish_ocr_scan_fake_menu);

        // The handler is registered on the current thread's message queue, so the one-second delay
        // starts only after the pending startup work on that queue has drained.
        Looper.myQueue().addIdleHandler(this::scheduleDelayedRequest);
    }

    // Requests the recognized dishes one second after the UI becomes idle; returning false removes the idle handler
    boolean scheduleDelayedRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5434118)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5434118);
        }
        final Timer timer = new Timer();
        requestTimer = timer;
        // Timer tasks run on the timer's own background thread, so the request is posted back to
        // the UI thread. Cancelling the timer after its single run ends that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(this::retryRequest);
                timer.cancel();
            }

            private void retryRequest() {
                DigitalDishPictureOCRScanActivity.onRetryRequested(DigitalDishPictureOCRScanActivity.this);
            }
        }, 1000);
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancelling before the task fires stops a request from being sent for a destroyed
        // activity. If the task has already run, the timer is already cancelled and this call does
        // nothing.
        if (requestTimer != null) {
            requestTimer.cancel();
        }
        super.onDestroy();
    }

    public static void onRetryRequested(DigitalDishPictureOCRScanActivity digitalDishPictureOCRScanActivity) {
        digitalDishPictureOCRScanActivity.requestStockDishes();
    }

    private void requestStockDishes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 69054)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 69054);
            return;
        }
        // Only the poiId is sent. Success goes to handleStockDishes and a failed request goes to
        // the network error dialog.
        new MerchantRequest<>(this)
                .setCall(DigitalDishApi.getService().getStockOcrDishes(poiId))
                .onSuccess(this::handleStockDishes)
                .failure(this::showNetworkError)
                .execute();
    }

    void handleStockDishes(List dishes) {
        if (PatchProxy.isSupport(new Object[]{dishes}, this, changeQuickRedirect, 8442418)) {
            PatchProxy.accessDispatch(new Object[]{dishes}, this, changeQuickRedirect, 8442418);
            return;
        }
        // An empty or null list is reported with the same network error dialog as a failed
        // request.
        if (ListUtils3.isEmpty(dishes)) {
            showNetworkError();
        } else {
            // The dishes are copied before launch and this screen finishes, so going back from the
            // list does not return here.
            DigitalDishPictureOCRDishListActivity.Companion.start(this, poiId, new ArrayList<>(dishes));
            finish();
        }
    }

    private void showErrorDialog(String title, String message) {
        if (PatchProxy.isSupport(new Object[]{title, message}, this, changeQuickRedirect, 2656880)) {
            PatchProxy.accessDispatch(new Object[]{title, message}, this, changeQuickRedirect, 2656880);
            return;
        }
        // There is only a cancel button and the dialog cannot be cancelled, so there is no retry
        // and an error always ends with the activity finishing.
        new BaseDialog.Builder<>()
                .setTitle(title)
                .setMessage(message)
                .addButtonText("取消", 0, this::onCancelClicked)
                .setCancelable3(false)
                .create()
                .show(this);
    }

    void showNetworkError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8923307)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8923307);
            return;
        }
        showErrorDialog("网络连接失败", "网络连接失败，请检查您的网络");
    }

    public static void start(Context context, long poiId, int menuPicCount) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId), new Integer(menuPicCount)}, null, changeQuickRedirect, 11324966)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), new Integer(menuPicCount)}, null, changeQuickRedirect, 11324966);
            return;
        }
        Intent intent = new Intent(context, DigitalDishPictureOCRScanActivity.class);
        // onCreate reads both extras, and menuPicCount defaults to 0 there when it is absent.
        intent.putExtra("poiId", poiId);
        intent.putExtra("menu_pic_count", menuPicCount);
        context.startActivity(intent);
    }

    void onCancelClicked(BaseDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 696665)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 696665);
            return;
        }
        finish();
    }
}
