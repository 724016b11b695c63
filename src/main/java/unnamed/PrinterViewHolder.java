/*
 * Renders one row of a printer list and runs the dialogs and connection actions reached from that
 * row. bind is the entry point: it sets the name and source text, reconciles the shared
 * PrinterStatusManager with the row's own status, then fills the status area and rebuilds the
 * button strip. Each of those steps branches on whether the item is a BluetoothPrinterDevice, a
 * NumberedPrinterItem or a PrinterDeviceInfo. Button clicks lead to a settings sheet, a details
 * dialog, a tip dialog or a reconnect request sent to PrinterStatusManager. After an unbind
 * completes, the owner is told through PrinterActionListener. Each method declared directly in the
 * holder first offers its arguments to the patch redirect and skips its own body when a patch
 * handles the call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;
import com.sankuai.merchant.platform.base.bluetooth.print.PrinterStatusManager;
import com.sankuai.merchant.platform.base.bluetooth.print.widget.PrinterMoreSettingView;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 打印机列表 ViewHolder
 */
public class PrinterViewHolder extends RecyclerView.ViewHolder {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback to the list owner; onPrinterChanged is invoked only from the unbind status
     * listener, after the printer's status has been set to 0.
     */
    public interface PrinterActionListener {
        void onPrinterChanged(BluetoothPrinter2 printer);
    }

    /**
     * Set once in the constructor and read when an unbind completes.
     */
    public PrinterActionListener listener;

    /**
     * Row views are looked up once in the constructor and reused on every bind; rows are recycled,
     * so each bind path must reset their text and visibility.
     */
    public TextView nameText;
    public TextView typeText;
    public TextView statusText;
    public ImageView tipsIcon;

    // 副标题
    public TextView subtitleText;

    // 按钮
    public LinearLayout buttonLayout;

    static {
        com.meituan.android.paladin.a.c(8172096102223065592L);
    }

    public PrinterViewHolder(@NonNull View itemView, @NonNull PrinterActionListener listener) {
        super(itemView);
        Object[] args = {itemView, listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is registered for this method id, isSupport returns true and accessDispatch
        // runs the patched code instead of the body below; the same guard opens every method here,
        // each with its own id.
        if (PatchProxy.isSupport(args, this, redirect, 15102589)) {
            PatchProxy.accessDispatch(args, this, redirect, 15102589);
            return;
        }
        // All view lookups happen here, so bind does no findViewById work.
        nameText = itemView.findViewById(R.id.tv_printer_name);
        typeText = itemView.findViewById(R.id.tv_printer_type);
        statusText = itemView.findViewById(R.id.tv_link_status);
        tipsIcon = itemView.findViewById(R.id.iv_status_tips);
        subtitleText = itemView.findViewById(R.id.tv_third_printer_subtitle);
        buttonLayout = itemView.findViewById(R.id.layout_btns);
        this.listener = listener;
    }

    public void bind(BluetoothPrinter2 printer) {
        Object[] args = {printer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7147070)) {
            PatchProxy.accessDispatch(args, this, redirect, 7147070);
            return;
        }
        // A null item leaves the row exactly as its previous binding left it.
        if (printer == null) return;

        nameText.setText(printer.getPath());
        typeText.setText(printer.getSource());
        // Each of the three updates branches on the concrete printer type; an item matching none
        // of them keeps its old status area and ends with an empty button strip, because
        // updateButtons clears the strip before branching.
        updatePrinterConnection(printer);
        updateStatusView(printer);
        updateButtons(printer);
    }

    private void updatePrinterConnection(@NonNull BluetoothPrinter2 printer) {
        Object[] args = {printer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11969905)) {
            PatchProxy.accessDispatch(args, this, redirect, 11969905);
            return;
        }
        // Only BluetoothPrinterDevice items are reconciled with the manager; other kinds return
        // here.
        if (!(printer instanceof BluetoothPrinterDevice)) return;

        // The cache key is the device id for the manager lookup, the same key reconnectPrinter
        // later sends.
        String deviceId = printer.getCacheKey();
        String name = printer.getPath();
        boolean isConnected =
                PrinterStatusManager.Companion.getLazyInstance().isCurrentDeviceConnected(deviceId);
        // Status 1 counts as online: manager connected while status is 0 gives
        // reportPrinterOnline, manager disconnected while status is 1 gives reportPrinterOffline,
        // and when both agree nothing is reported.
        if(isConnected && 1 != printer.getStatus()){
            PrinterStatusManager.Companion.getLazyInstance().reportPrinterOnline(deviceId,name);
        }else if(!isConnected && 1 == printer.getStatus()){
            PrinterStatusManager.Companion.getLazyInstance().reportPrinterOffline(deviceId);
        }
    }

    // ========== 状态展示 ==========

    private void updateStatusView(BluetoothPrinter2 printer) {
        Object[] args = {printer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9387602)) {
            PatchProxy.accessDispatch(args, this, redirect, 9387602);
            return;
        }
        // Bluetooth and numbered items show the status text and hide the subtitle, undoing a
        // device-info layout left on a recycled row.
        if (printer instanceof BluetoothPrinterDevice) {
            statusText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.GONE);

            BluetoothPrinterDevice btPrinter = (BluetoothPrinterDevice) printer;
            boolean isBound = isBoundToCurrentUser(printer.getDeviceNames());

            // A printer bound to this device uses its live isConnected flag; one bound elsewhere
            // can only be judged by its reported status, where 1 means connected.
            boolean isConnected;
            if (isBound) {
                isConnected = btPrinter.isConnected();
            } else {
                isConnected = btPrinter.getStatus() == 1;
            }

            setStatusDisplay(isConnected, isBound);

        } else if (printer instanceof NumberedPrinterItem) {
            statusText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.GONE);

            NumberedPrinterItem thirdItem = (NumberedPrinterItem) printer;
            // Numbered items are always drawn as bound, so a connected one never shows the tip
            // icon.
            boolean isConnected = thirdItem.getStatus() == 1;
            // 按已绑定状态展示
            setStatusDisplay(isConnected, true);
        } else if (printer instanceof PrinterDeviceInfo) {
            // Device-info items show no connection state; the description subtitle takes its place
            // and is hidden when the description is null or empty.
            PrinterDeviceInfo deviceInfo = (PrinterDeviceInfo) printer;

            statusText.setVisibility(View.GONE);
            tipsIcon.setVisibility(View.GONE);

            // 显示副标题
            if (!TextUtils.isEmpty(deviceInfo.getDesc())) {
                subtitleText.setText(deviceInfo.getDesc());
                subtitleText.setVisibility(View.VISIBLE);
            } else {
                subtitleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks one of three looks: connected and bound, connected through another device with a
     * tappable tip icon, or disconnected, where isBound is ignored. Every branch sets tipsIcon
     * visibility, so a recycled row never keeps a stale icon.
     */
    private void setStatusDisplay(boolean isConnected, boolean isBound) {
        // The two booleans are boxed as bytes 1 or 0 for the patch argument array.
        Object[] args = {Byte.valueOf(isConnected ? (byte) 1 : (byte) 0), Byte.valueOf(isBound ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10034333)) {
            PatchProxy.accessDispatch(args, this, redirect, 10034333);
            return;
        }
        if (isConnected) {
            statusText.setTextColor(Color.parseColor("#00AB2B"));
            if (isBound) {
                statusText.setText(R.string.printer_status_connected);
                statusText.setCompoundDrawablesWithIntrinsicBounds(
                        com.meituan.android.paladin.a.d(R.drawable.shape_green_point), 0,
                        com.meituan.android.paladin.a.d(R.drawable.shape_green_point), 0);
                tipsIcon.setVisibility(View.GONE);
            } else {
                statusText.setText(R.string.printer_status_connected_other);
                statusText.setCompoundDrawablesWithIntrinsicBounds(
                        com.meituan.android.paladin.a.d(R.drawable.shape_green_point), 0, 0, 0);
                tipsIcon.setVisibility(View.VISIBLE);
                tipsIcon.setImageResource(com.meituan.android.paladin.a.d(R.drawable.icon_printer_tips));
                // The tip click is wired only in this branch; a later state hides the icon but
                // leaves the listener attached.
                tipsIcon.setOnClickListener(this::onTipClicked);
            }
        } else {
            statusText.setText(R.string.printer_status_disconnected);
            statusText.setTextColor(Color.parseColor("#FF2727"));
            statusText.setCompoundDrawablesWithIntrinsicBounds(
                    com.meituan.android.paladin.a.d(R.drawable.shape_red_point), 0, 0, 0);
            tipsIcon.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the list is non-empty and contains this device's unique id from
     * AppEnvironment2; for example ["a","b"] with id "b" gives true, and an empty list gives
     * false.
     */
    private boolean isBoundToCurrentUser(List<String> deviceNames) {
        Object[] args = {deviceNames};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11404492)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 11404492);
        }
        String uniqueId = AppEnvironment2.getUniqueId();
        return !CollectionUtils4.isEmptyList(deviceNames) && deviceNames.contains(uniqueId);
    }

    // ========== 按钮：设置 + 重新连接 ==========

    private void updateButtons(BluetoothPrinter2 printer) {
        Object[] args = {printer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7738229)) {
            PatchProxy.accessDispatch(args, this, redirect, 7738229);
            return;
        }
        // A null context returns before the strip is cleared, so the old buttons stay.
        Context context = buttonLayout.getContext();
        if (context == null) return;

        // Buttons are rebuilt from scratch on each bind, so the previous binding's buttons must be
        // removed first or they would pile up.
        buttonLayout.removeAllViews();

        if (printer instanceof BluetoothPrinterDevice) {
            BluetoothPrinterDevice btPrinter = (BluetoothPrinterDevice) printer;

            // 设置按钮
            TextView settingBtn = createButton(context,
                    context.getString(R.string.printer_btn_setting), 0,
                    v -> onSettingClicked(context, btPrinter, v));
            buttonLayout.addView(settingBtn);

            // 重新连接按钮（已绑定 & 已断开时显示）
            boolean isBound = isBoundToCurrentUser(printer.getDeviceNames());
            boolean isConnected = btPrinter.isConnected();
            // Reconnect appears only for a printer bound to this device that is disconnected:
            // bound and disconnected shows Setting and Reconnect, bound and connected shows
            // Setting only, and unbound always shows Setting only.
            if (isBound && !isConnected) {
                TextView reconnectBtn = createButton(context,
                        context.getString(R.string.printer_btn_reconnect), 1,
                        v -> onReconnectClicked(btPrinter, v));
                buttonLayout.addView(reconnectBtn);
            }
        } else if (printer instanceof NumberedPrinterItem) {
            // 设置按钮
            NumberedPrinterItem thirdItem = (NumberedPrinterItem) printer;
            // Numbered items get only a Setting button, which opens the same settings sheet as
            // Bluetooth devices.
            TextView settingBtn = createButton(context,
                    context.getString(R.string.printer_btn_setting), 0,
                    v -> onThirdSettingClicked(context, thirdItem, v));
            buttonLayout.addView(settingBtn);
        } else if (printer instanceof PrinterDeviceInfo) {
            // 设备信息按钮
            PrinterDeviceInfo deviceInfo = (PrinterDeviceInfo) printer;
            // Device-info items get only an info button, which opens the details dialog.
            TextView infoBtn = createButton(context,
                    context.getString(R.string.printer_btn_info), 0,
                    v -> onInfoClicked(context, deviceInfo, v));
            buttonLayout.addView(infoBtn);
        }
    }

    /**
     * @param style 0 means 灰色边框背景, 1 means 主题色背景
     */
    private TextView createButton(@NotNull Context context, String text, int style, View.OnClickListener listener) {
        Object[] args = {context, text, Integer.valueOf(style), listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 345664)) {
            return (TextView) PatchProxy.accessDispatch(args, this, redirect, 345664);
        }
        // Builds a wrap-content, bold, 14 sp dark label with a 9 dp left margin and 12 dp
        // horizontal and 5 dp vertical padding, each converted to pixels for the current display.
        TextView button = new TextView(context);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils3.dpToPx(context, 9.0F);
        button.setLayoutParams(params);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        button.setTextColor(Color.parseColor("#222222"));
        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        int padding = DensityUtils3.dpToPx(context, 12.0F);
        int paddingVertical = DensityUtils3.dpToPx(context, 5.0F);

        button.setPadding(padding, paddingVertical, padding, paddingVertical);
        button.setOnClickListener(listener);
        // A style other than 0 or 1 leaves the TextView's default background.
        if (style == 0) {
            button.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.bg_gray_border));
        } else if (style == 1) {
            button.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.bg_main_color_radius));
        }
        return button;
    }

    // ========== 按钮点击事件 ==========

    private void onSettingClicked(Context ctx, BluetoothPrinterDevice printer, View anchor) {
        Object[] args = {ctx, printer, anchor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13504821)) {
            PatchProxy.accessDispatch(args, this, redirect, 13504821);
            return;
        }
        // Bluetooth settings and numbered-item settings both end in showMoreSettings, which
        // decides per type what reconnect does.
        showMoreSettings(ctx, printer);
    }

    private void onReconnectClicked(BluetoothPrinterDevice printer, View anchor) {
        Object[] args = {printer, anchor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10623145)) {
            PatchProxy.accessDispatch(args, this, redirect, 10623145);
            return;
        }
        reconnectPrinter(printer);
    }

    private void onThirdSettingClicked(Context ctx, NumberedPrinterItem item, View anchor) {
        Object[] args = {ctx, item, anchor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14646045)) {
            PatchProxy.accessDispatch(args, this, redirect, 14646045);
            return;
        }
        showMoreSettings(ctx, item);
    }

    private void onInfoClicked(Context ctx, PrinterDeviceInfo deviceInfo, View anchor) {
        Object[] args = {ctx, deviceInfo, anchor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4766870)) {
            PatchProxy.accessDispatch(args, this, redirect, 4766870);
            return;
        }
        showPrinterInfo(ctx, deviceInfo);
    }

    private void showPrinterInfo(Context ctx, PrinterDeviceInfo deviceInfo) {
        Object[] args = {ctx, deviceInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 745051)) {
            PatchProxy.accessDispatch(args, this, redirect, 745051);
            return;
        }
        // Returns quietly when the context, the item or its wrapped TPrinter is missing; a missing
        // detail still shows the dialog, with dashes.
        if (ctx == null || deviceInfo == null || deviceInfo.getPrinter() == null) return;

        // Name and brand come from getPath and getSource, the same values shown in the row; the
        // S/N code and extra info come from printer.detail.
        TPrinter printer = deviceInfo.getPrinter();

        // 构建设备详情弹窗
        BaseDialog.Builder builder = new BaseDialog.Builder<>()
                .setTitle("设备详情")
                .setMessage(String.format(
                        "设备名称：%s\n设备品牌：%s\n设备S/N码：%s\n其他：%s",
                        deviceInfo.getPath(),
                        deviceInfo.getSource(),
                        valueOrDash(printer.detail != null ? printer.detail.snCode : null),
                        valueOrDash(printer.detail != null ? printer.detail.info : null)))
                .setContentGravity(Gravity.START)
                .addButtonRes(R.string.biz_dialog_iknow, 1, null);

        builder.create().show(ctx);
    }

    private String valueOrDash(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3053976)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 3053976);
        }
        // TextUtils.isEmpty covers both null and the empty string, so either prints "-".
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    private void onTipClicked(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7346197)) {
            PatchProxy.accessDispatch(args, this, redirect, 7346197);
            return;
        }
        // The dialog is shown with the clicked icon's context.
        showIndirectConnectionTip(v.getContext());
    }

    // ========== 内部方法 ==========

    private void reconnectPrinter(BluetoothPrinterDevice printer) {
        Object[] args = {printer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2130796)) {
            PatchProxy.accessDispatch(args, this, redirect, 2130796);
            return;
        }
        // Requests a connection for the device keyed by its cache key, passing true as the
        // connection flag; the outcome is not awaited here.
        String kAddress = printer.getCacheKey();
        PrinterStatusManager.Companion.getLazyInstance().updateDeviceConnection(kAddress, true);
    }

    private void showIndirectConnectionTip(Context ctx) {
        Object[] args = {ctx};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9784494)) {
            PatchProxy.accessDispatch(args, this, redirect, 9784494);
            return;
        }
        // Tells the user that the printer is linked through another device running the app and
        // cannot be printed to from this one; it has a single acknowledge button.
        new BaseDialog.Builder<>()
                .setMessage("此打印设备是通过其他装有经营宝的设备用蓝牙进行连接的，本设备并未直接连接，无法用本设备打印。")
                .setContentGravity(Gravity.START)
                .addButtonRes(R.string.biz_dialog_iknow, 1, null)
                .create()
                .show(ctx);
    }

    private void showMoreSettings(Context ctx, BluetoothPrinter2 printer) {
        Object[] args = {ctx, printer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5714960)) {
            PatchProxy.accessDispatch(args, this, redirect, 5714960);
            return;
        }
        // The sheet is filled once from the printer's path, source and whether its status equals
        // 1.
        PrinterMoreSettingView moreSettingView = new PrinterMoreSettingView(ctx);
        moreSettingView.setPrinterName(printer.getPath());
        moreSettingView.setPrinterType(printer.getSource());
        moreSettingView.setStatus(printer.getStatus() == 1);

        // The dialog must exist before the click listeners are set, because each lambda captures
        // baseDialog in order to dismiss it.
        BaseDialog baseDialog = new BaseDialog.Builder<>()
                .setGravity2(Gravity.BOTTOM)
                .setCustomView(moreSettingView)
                .create();
        moreSettingView.setCancelClickListener(v -> dismissDialog(baseDialog,v));
        moreSettingView.setDeleteClickListener(v -> unbindPrinter(printer, baseDialog,v));
        // An online printer (status 1) gets a null reconnect listener; any other status wires
        // reconnect to onReconnectConfirmed.
        moreSettingView.setReconnectedClickListener(printer.getStatus() == 1
                ? null : v -> onReconnectConfirmed(printer, baseDialog,v));

        baseDialog.show(ctx);
    }

    private static void dismissDialog(BaseDialog baseDialog, View v) {
        Object[] args = {baseDialog, v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static method, so the patch guard passes null as the target object; a null dialog is
        // ignored.
        if (PatchProxy.isSupport(args, null, redirect, 10541224)) {
            PatchProxy.accessDispatch(args, null, redirect, 10541224);
            return;
        }
        if (baseDialog != null) {
            baseDialog.dismissAllowingStateLoss();
        }
    }

    private void onReconnectConfirmed(BluetoothPrinter2 printer, BaseDialog baseDialog,View v) {
        Object[] args = {printer, baseDialog, v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1094353)) {
            PatchProxy.accessDispatch(args, this, redirect, 1094353);
            return;
        }
        // Only Bluetooth devices are reconnected; for any other item this just closes the sheet.
        if (printer instanceof BluetoothPrinterDevice) {
            reconnectPrinter((BluetoothPrinterDevice) printer);
        }

        if (baseDialog != null) {
            baseDialog.dismissAllowingStateLoss();
        }
    }

    private void unbindPrinter(BluetoothPrinter2 printer, BaseDialog baseDialog,View v) {
        Object[] args = {printer, baseDialog, v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10178719)) {
            PatchProxy.accessDispatch(args, this, redirect, 10178719);
            return;
        }
        // The status listener's stop() shows a toast, sets the wrapped printer's status to 0 and
        // passes the printer to listener.onPrinterChanged; start() only shows a toast.
        printer.setStatusListener(new BaseController(printer) {
            @Override
            public void start() {
                ToastUtils8.showToast(AppEnvironment2.getApplication(), "解绑失败");
            }

            @Override
            public void stop() {
                ToastUtils8.showToast(AppEnvironment2.getApplication(), "解绑成功");
                printer.getPrinter().status = 0;
                listener.onPrinterChanged(printer);
            }
        });

        // The sheet is closed without waiting for either callback.
        if (baseDialog != null) {
            baseDialog.dismissAllowingStateLoss();
        }
    }
}
