/*
 * Camera scanning fragment built on the zxing Android client classes. It owns the CameraManager, a
 * BarCodeScannerHandler that drives decoding, and the viewfinder, and passes decoded results on to
 * a ScanCallback. Opening the camera takes two passes through initCamera2: onResume registers the
 * fragment as surface callback, then surfaceCreated sets hasSurface and calls initCamera2 again to
 * open the driver and create the handler. onPause undoes this through stopScan, which turns the
 * torch off, quits the handler and closes the driver. The stopped flag lets a single result reach
 * the callback until the host clears it with setStop(false).
 */
package com.sankuai.merchant.voucher.zxing;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.AmbientLightManager;
import com.google.zxing.client.android.BarCodeScannerHandler;
import com.google.zxing.client.android.BarCodeScannerHost;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.voucher.R;

public class BarCodeScannerFragment extends Fragment implements SurfaceHolder.Callback, BarCodeScannerHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flash toggle whose label, background and icon are kept in step with torchOn, both by its
     * click listener and by stopScan.
     */
    public TextView toggleText;
    private AmbientLightManager ambientLightManager;
    private CameraManager cameraManager;
    private ScanCallback callback;
    private FrameLayout customViewContainer;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether initCamera2 opens the
     * camera or only registers for the surface and waits.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private View extensionView; // 屏幕中扫描框下方的拓展view

    private SurfaceView previewSurface;
    private BarCodeScannerHandler scannerHandler;// 扫描结果处理
    /**
     * Torch state as last requested. The toggle flips it and stopScan resets it to false.
     */
    public boolean torchOn;
    /**
     * Set when a result is handed to the callback and cleared only through setStop; while it is
     * set, further results are dropped.
     */
    private boolean stopped;
    private ViewfinderView viewfinderView;

    /**
     * Exposed through BarCodeScannerHost. It is null until the camera opens and becomes null again
     * after stopScan.
     */
    public Handler getHandler() {
        return scannerHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setStop(boolean stop) {
        stopped = stop;
    }

    public BarCodeScannerFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d4750f9e5d667e2f44e03d96be154a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d4750f9e5d667e2f44e03d96be154a2", new Class[0], Void.TYPE);
        } else {
            torchOn = false;
            stopped = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b139c60830749fedbdc15dd667a474fc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b139c60830749fedbdc15dd667a474fc", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The fragment starts without a surface; surfaceCreated sets this to true.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        ambientLightManager = new AmbientLightManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2d3c558d89358e1dd5f5c33d8b5c1018", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2d3c558d89358e1dd5f5c33d8b5c1018", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View root = inflater.inflate(R.layout.voucher_biz_capture, container, false);
        // 使屏幕保持
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "49493836a85a402141f736964b4ace18", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "49493836a85a402141f736964b4ace18", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        toggleText = (TextView) view.findViewById(R.id.textToggle);
        toggleText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1894cc9ed3b6a60e9121882d4d67ba7d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1894cc9ed3b6a60e9121882d4d67ba7d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                String text;
                Drawable drawable;
                Drawable left;
                // Chooses the state to switch to. If the torch is on, the toggle shows its turn-on
                // look and the flag becomes false; otherwise the reverse happens.
                if (torchOn) {
                    text = "开启";
                    drawable = getResources().getDrawable(R.drawable.voucher_bg_flash_toggle_open);
                    left = ContextCompat.getDrawable(getContext(), R.drawable.voucher_bg_flash_open_select);
                    torchOn = false;
                } else {
                    text = "关闭";
                    drawable = getResources().getDrawable(R.drawable.voucher_bg_flash_toggle_close);
                    left = ContextCompat.getDrawable(getContext(), R.drawable.voucher_bg_flash_close_select);
                    torchOn = true;
                }
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set first or the icon has no size.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                toggleText.setText(text);
                toggleText.setBackground(drawable);
                toggleText.setCompoundDrawables(left, null, null, null);
                // setTorch does nothing without a CameraManager and only logs camera exceptions,
                // so the label and flag change even if the torch itself does not.
                setTorch(torchOn);
            }
        });


        // These views are used later: the viewfinder by initCamera2, drawViewfinder and onDestroy,
        // the preview surface by onResume and stopScan, the extension view once the camera opens,
        // and the container by addCustomView.
        viewfinderView = (ViewfinderView) view.findViewById(R.id.viewfinder_view);
        previewSurface = (SurfaceView) view.findViewById(R.id.preview_view);
        extensionView = view.findViewById(R.id.extension_view_layout);
        customViewContainer = (FrameLayout) view.findViewById(R.id.custom_view_container);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8591ca15ad620d68ac010f6615c706d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8591ca15ad620d68ac010f6615c706d", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // First pass of initCamera2. With no surface yet, it only prepares the manager and waits
        // for surfaceCreated; if hasSurface is still true, it opens the camera at once.
        initCamera2(previewSurface.getHolder());
        // Receives the manager that initCamera2 has just created, unless the holder was null.
        ambientLightManager.start(this.cameraManager);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3edfcf2438f5e4edc79d6fea8824b7b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3edfcf2438f5e4edc79d6fea8824b7b1", new Class[0], Void.TYPE);
            return;
        }
        // The camera, handler and torch are released on every pause, and onResume rebuilds them.
        stopScan();
        super.onPause();
    }

    public void stopScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad2edd67a2488ed428b0ed094ddfd3c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad2edd67a2488ed428b0ed094ddfd3c6", new Class[0], Void.TYPE);
            return;
        }
        LogUtils.debug("Zxing.QRFragment", "doOnPause::hasSurface=" + hasSurface);
        // True only if initCamera2 never created a manager. Nothing in this class sets the field
        // back to null, so once created, every later call passes this guard.
        if (cameraManager == null) {
            LogUtils.debug("Zxing.QRFragment", "stopScan: scan already stopped");
            return;
        }
        // The toggle's label, background and icon are reset here.
        if (torchOn && toggleText != null) {
            Drawable left = ContextCompat.getDrawable(getContext(), R.drawable.voucher_bg_flash_open_select);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            toggleText.setText("开启");
            toggleText.setBackground(getResources().getDrawable(R.drawable.voucher_bg_flash_toggle_open));
            toggleText.setCompoundDrawables(left, null, null, null);
            // The torch is switched off here, before the handler quits and the driver closes
            // below.
            setTorch(false);
            torchOn = false;
        }
        if (this.scannerHandler != null) {
            this.scannerHandler.quitSynchronously();
            // Clearing the handler makes the next camera open in initCamera2 create a new one.
            this.scannerHandler = null;
        }
        this.ambientLightManager.stop();
        cameraManager.closeDriver();
        // Without a surface, the callback registered in initCamera2 is removed, so no
        // surfaceCreated call can reach initCamera2 after the pause.
        if (!this.hasSurface && getView() != null) {
            previewSurface.getHolder().removeCallback(this);
        }
    }

    public void setTorch(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a420b6c3c1b5cdceaf2d202e1a617a60", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a420b6c3c1b5cdceaf2d202e1a617a60", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (cameraManager != null) {
            try {
                cameraManager.setTorch(on);
            } catch (Exception e) {
                Log.e("Zxing.QRFragment", "setTorch: exception ", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4af5279bf3ad8336be494c485a609f41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4af5279bf3ad8336be494c485a609f41", new Class[0], Void.TYPE);
            return;
        }
        // Relies on onCreate and onViewCreated having set the timer and the viewfinder.
        this.inactivityTimer.shutdown();
        viewfinderView.stopAnimation();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "8a13b16cc4071b86e16d565d3eb130f9", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "8a13b16cc4071b86e16d565d3eb130f9", new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // A null holder is only logged here. hasSurface is still set, and initCamera2 then returns
        // early on the null holder.
        if (holder == null) {
            LogUtils.debug("Zxing.QRFragment", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        this.hasSurface = true;
        initCamera2(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Because the flag is cleared, the next initCamera2 from onResume registers for the
        // surface again instead of opening the camera.
        this.hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleDecodeResult(Result result) {
        handleResult(result);
    }

    public void handleResult(Result rawResult) {
        if (PatchProxy.isSupport(new Object[]{rawResult}, this, changeQuickRedirect, false, "881b0d8b7e2a99833d62607a6aea1ebb", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rawResult}, this, changeQuickRedirect, false, "881b0d8b7e2a99833d62607a6aea1ebb", new Class[]{Result.class}, Void.TYPE);
            return;
        }
        // Records the decode as activity for the inactivity timer.
        inactivityTimer.onActivity();
        // Delivers at most one result: the flag is set before the callback runs, so later decodes
        // are dropped until the host calls setStop(false).
        if (this.callback != null && !stopped) {
            stopped = true;
            this.callback.onScanResult(rawResult);
        }
        // Scheduled whether or not the result was delivered, so the preview restarts 500 ms later
        // in either case.
        restartPreviewAfterDelay(500L);
    }

    /**
     * Reached from onResume and from surfaceCreated; hasSurface tells the two paths apart.
     */
    private synchronized void initCamera2(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "ff391f20daa69565bf4587bca689f5a7", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "ff391f20daa69565bf4587bca689f5a7", new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        if (surfaceHolder == null) {
            LogUtils.debug("Zxing.QRFragment", "No SurfaceHolder provided");
            return;
        }
        // First pass: create the manager once, share it with the viewfinder and register for
        // surfaceCreated, which calls back here with hasSurface true.
        if (!this.hasSurface) {
            if (cameraManager == null) {
                cameraManager = new CameraManager(getActivity().getApplication());
            }
            this.viewfinderView.setCameraManager(cameraManager);
            surfaceHolder.addCallback(this);
            // The platform ignores this surface type on newer Android versions; it is set for
            // older ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            return;
        }
        // Guards against a second surfaceCreated arriving after the camera is already open.
        if (this.cameraManager.isOpen()) {
            LogUtils.warn("Zxing.QRFragment", "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            this.cameraManager.openDriver(surfaceHolder);
            // An existing handler is reused. stopScan clears it, so a fresh one is made after each
            // pause.
            if (this.scannerHandler == null) {
                this.scannerHandler = new BarCodeScannerHandler(this, null, null, null, this.cameraManager);
            }
            // Needs the framing rect, which the camera provides now that it is open.
            positionExtensionView();
        } catch (Exception e) {
            // Without a registered callback the failure is silent; the dialog is shown only when a
            // host is attached.
            if (callback != null) {
                String errMsg = "无法打开摄像头，请重试或检查系统设置";
                // Switches to the permission prompt when the exception text contains "permission",
                // "camera service" or "CTA". For example, a message mentioning "camera service"
                // selects the second text.
                if (e.getMessage() != null && (e.getMessage().contains("permission") || e.getMessage().contains("camera service") || e.getMessage().contains("CTA"))) {
                    errMsg = "无法打开摄像头，请在系统应用权限管理中允许示例应用使用摄像头";
                }
                // The dialog cannot be cancelled, and its only button finishes the host activity,
                // so a failed open ends the screen.
                new MTAlertDialog.Builder(getActivity()).setMessage(errMsg).setTitle("温馨提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "3d1a3a5b167c66c8d8d8faa6163c82b1", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "3d1a3a5b167c66c8d8d8faa6163c82b1", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            getActivity().finish();
                        }
                    }
                }).setCancelable(false).showWithBackStack(false);
            }
        }
    }

    private void positionExtensionView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ba3cdea5ef9fac7621fef3866514ca7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ba3cdea5ef9fac7621fef3866514ca7", new Class[0], Void.TYPE);
            return;
        }
        Rect frame = this.cameraManager.getFramingRect();
        // If the manager has no framing rect, the extension view is left hidden and unplaced.
        if (frame != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.extensionView.getLayoutParams();
            // Places the view 22dp below the frame's bottom edge. For example, if 22dp converts to
            // 66px and frame.bottom is 800, topMargin becomes 866.
            layoutParams.topMargin = DisplayUtils.dp2px(getActivity(), 22.0f) + frame.bottom;
            extensionView.setLayoutParams(layoutParams);
            extensionView.setVisibility(View.VISIBLE);
        }
    }

    public void restartPreviewAfterDelay(long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "ca4a19957ed915f6caf7548f167b8a1e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "ca4a19957ed915f6caf7548f167b8a1e", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.scannerHandler != null) {
            // Posts message code 5 to the handler after the delay. Nothing is sent once stopScan
            // has cleared the handler.
            this.scannerHandler.sendEmptyMessageDelayed(5, millis);
        }
    }

    public void drawViewfinder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f32fd09e7d7a02eccfaa336287c32d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f32fd09e7d7a02eccfaa336287c32d3", new Class[0], Void.TYPE);
        } else {
            this.viewfinderView.drawViewfinder();
        }
    }

    public void addCustomView(View view) {
        // Here the guard is written the other way round: the body runs when no redirect exists,
        // and otherwise the dispatch at the end runs.
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fd2923e6bd65b71afc8269860b8bd2cd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // A null view, or a container not yet found before onViewCreated, makes the call do
            // nothing.
            if (this.customViewContainer != null && view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                // A view can have only one parent, and addView throws otherwise, so the view is
                // first detached from any current parent.
                if (parent != null) {
                    parent.removeView(view);
                }
                this.customViewContainer.addView(view);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fd2923e6bd65b71afc8269860b8bd2cd", new Class[]{View.class}, Void.TYPE);
    }
}
