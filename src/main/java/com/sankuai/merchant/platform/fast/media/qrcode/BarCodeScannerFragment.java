/*
 * Hosts a ZXing camera preview for scanning codes. It opens the camera once a preview surface
 * exists, runs decoding through BarCodeScannerHandler, hands a result to a ScanResultCallback, and
 * offers a torch toggle and a container for extra views. Opening takes two passes through
 * initCamera2. On resume without a surface, the first pass only creates the CameraManager and
 * registers for surface callbacks. surfaceCreated then calls it again to open the driver and build
 * the handler. onPause undoes this through stopScan, and the next onResume starts the cycle again,
 * with hasSurface, cameraManager and barCodeHandler as the shared state.
 */
package com.sankuai.merchant.platform.fast.media.qrcode;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.google.zxing.client.android.MerchantViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ErrorReporter;
import com.sankuai.merchant.platform.fast.R;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.utils.DensityUtils2;
import com.sankuai.merchant.platform.utils.DebugLog;

public class BarCodeScannerFragment extends Fragment implements SurfaceHolder.Callback, BarCodeScannerHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AmbientLightManager ambientLightManager;
    /**
     * The handler is created only after the camera driver opens, and stopScan clears it, so
     * getHandler returns null outside an open scan.
     */
    private BarCodeScannerHandler barCodeHandler;
    private MerchantViewfinderView viewfinderView;
    private View extensionViewLayout;
    private FrameLayout customViewContainer;
    /**
     * This is true between surfaceCreated and surfaceDestroyed. initCamera2 uses it to choose
     * between waiting for a surface and opening the camera.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private SurfaceView previewView;
    private CameraManager cameraManager;
    /**
     * This receives decoded results. When it is null, nothing is delivered, and a failed camera
     * open shows no dialog.
     */
    private ScanResultCallback scanResultCallback;
    public TextView flashToggleText;
    /**
     * This mirrors the torch state requested through the toggle. stopScan resets it to false
     * together with the toggle's look.
     */
    public boolean flashOn;
    /**
     * Once a result has been delivered, this is set so later decodes are dropped.
     * setResultDelivered(false) lets the next result through.
     */
    private boolean resultDelivered;

    public BarCodeScannerFragment() {
        // When changeQuickRedirect holds a redirect that PatchProxy accepts for this method, the
        // call goes there and the body below is skipped. The same guard opens most methods in this
        // class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56b275e04c49b78dfddc5296f8f334b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56b275e04c49b78dfddc5296f8f334b6");
            return;
        }
        this.flashOn = false;
        this.resultDelivered = false;
    }

    public Handler getHandler() {
        return this.barCodeHandler;
    }

    public CameraManager getCameraManager() {
        return this.cameraManager;
    }

    public void setResultDelivered(boolean z) {
        this.resultDelivered = z;
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "890cabc806ab75e7ae91ee64791a6189", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "890cabc806ab75e7ae91ee64791a6189");
            return;
        }
        super.onCreate(bundle);
        // The fragment starts without a surface, so the first initCamera2 call registers for
        // surface callbacks instead of opening the camera.
        this.hasSurface = false;
        // Both helpers take the host activity, which is already attached when onCreate runs.
        this.inactivityTimer = new InactivityTimer(getActivity());
        this.ambientLightManager = new AmbientLightManager(getActivity());
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "1a270bbae0d7ac7d0e0131b0505ffa49", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "1a270bbae0d7ac7d0e0131b0505ffa49");
        }
        View inflate = layoutInflater.inflate(R.layout.platform_view_capture, viewGroup, false);
        // keep the screen on while scanning
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return inflate;
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ed9bae3af7d8f4cdf046d3b8abce5ef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ed9bae3af7d8f4cdf046d3b8abce5ef7");
            return;
        }
        this.flashToggleText = (TextView) view.findViewById(R.id.textToggle);
        // Each tap flips flashOn, restyles the label, background, text color and left icon to
        // match, and then requests the same torch state from the camera.
        this.flashToggleText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                if (PatchProxy.isSupport(new Object[]{view2}, this, changeQuickRedirect, false, "8f052b4d8fb1b149b7160da1d673c828", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view2}, this, changeQuickRedirect, false, "8f052b4d8fb1b149b7160da1d673c828");
                    return;
                }
                String str;
                Drawable drawable;
                Drawable drawable2;
                int textColor;
                // If the torch is currently on, the toggle switches to the off look (color_FFFFFF
                // text and the open drawables) and flashOn becomes false. The else branch does the
                // reverse with color_222333 text.
                if (BarCodeScannerFragment.this.flashOn) {
                    str = "开启";
                    drawable = BarCodeScannerFragment.this.getResources().getDrawable(R.drawable.platform_bg_flash_toggle_open);
                    drawable2 = ContextCompat.getDrawable(BarCodeScannerFragment.this.getContext(), R.drawable.platform_bg_flash_open_select);
                    BarCodeScannerFragment.this.flashOn = false;
                    textColor = BarCodeScannerFragment.this.getResources().getColor(R.color.color_FFFFFF);
                } else {
                    str = "关闭";
                    drawable = BarCodeScannerFragment.this.getResources().getDrawable(R.drawable.platform_bg_flash_toggle_close);
                    drawable2 = ContextCompat.getDrawable(BarCodeScannerFragment.this.getContext(), R.drawable.platform_bg_flash_close_select);
                    BarCodeScannerFragment.this.flashOn = true;
                    textColor = BarCodeScannerFragment.this.getResources().getColor(R.color.color_222333);
                }
                // setCompoundDrawables draws the icon using its own bounds. Without setting them
                // to its minimum size, the icon would have zero size and not appear.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                BarCodeScannerFragment.this.flashToggleText.setText(str);
                BarCodeScannerFragment.this.flashToggleText.setBackground(drawable);
                BarCodeScannerFragment.this.flashToggleText.setTextColor(textColor);
                BarCodeScannerFragment.this.flashToggleText.setCompoundDrawables(drawable2, null, null, null);
                // This is called after flashOn is updated, so the torch receives the new state.
                BarCodeScannerFragment.this.setTorchEnabled(BarCodeScannerFragment.this.flashOn);
            }
        });
        // extensionViewLayout must sit in a RelativeLayout, because adjustExtensionLayout casts
        // its LayoutParams to RelativeLayout.LayoutParams.
        this.viewfinderView = (MerchantViewfinderView) view.findViewById(R.id.viewfinder_view);
        this.previewView = (SurfaceView) view.findViewById(R.id.preview_view);
        this.extensionViewLayout = view.findViewById(R.id.extension_view_layout);
        this.customViewContainer = (FrameLayout) view.findViewById(R.id.custom_view_container);
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1a4bdbb5c1cb15590cb7594c56dd682", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1a4bdbb5c1cb15590cb7594c56dd682");
            return;
        }
        super.onResume();
        // On the first resume hasSurface is false, so this call only prepares the CameraManager
        // and waits for surfaceCreated. If the surface survived a pause, the camera opens directly
        // here.
        initCamera2(this.previewView.getHolder());
        // This runs after initCamera2 so the light manager receives the CameraManager created
        // there.
        this.ambientLightManager.start(this.cameraManager);
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bcd297270ea8f73bbc0928a0ffbd201", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bcd297270ea8f73bbc0928a0ffbd201");
            return;
        }
        // Camera and handler are released before the fragment's own pause handling.
        stopScan();
        super.onPause();
    }

    /**
     * Releases everything initCamera2 set up and puts the torch toggle back to its off state. It
     * is called from onPause and can also be called directly.
     */
    public void stopScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d274b56a1691ad798a7a2e0e78e042f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d274b56a1691ad798a7a2e0e78e042f1");
            return;
        }
        DebugLog.debug("Zxing.QRFragment", "doOnPause::hasSurface=" + this.hasSurface);
        // The method returns early only while initCamera2 has never created a CameraManager.
        if (this.cameraManager == null) {
            DebugLog.debug("Zxing.QRFragment", "stopScan: scan already stopped");
            return;
        }
        // The torch is turned off and the toggle's off look is restored before the camera closes,
        // so the next scan starts with the torch off and the label in step.
        if (this.flashOn && this.flashToggleText != null) {
            this.flashToggleText.setText("开启");
            this.flashToggleText.setBackground(getResources().getDrawable(R.drawable.platform_bg_flash_toggle_open));
            this.flashToggleText.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            Drawable openDrawable = ContextCompat.getDrawable(getContext(), R.drawable.platform_bg_flash_open_select);
            openDrawable.setBounds(0, 0, openDrawable.getMinimumWidth(), openDrawable.getMinimumHeight());
            this.flashToggleText.setCompoundDrawables(openDrawable, null, null, null);
            setTorchEnabled(false);
            this.flashOn = false;
        }
        if (this.barCodeHandler != null) {
            // The decoding handler is shut down before the driver is closed, then dropped, so
            // getHandler and scheduleDecodeAfter see null.
            this.barCodeHandler.quitSynchronously();
            this.barCodeHandler = null;
        }
        this.ambientLightManager.stop();
        this.cameraManager.closeDriver();
        // While the surface is still alive, the callback stays registered. Otherwise it is
        // removed, so the next initCamera2 registers it afresh. Nothing is touched when the view
        // is already gone.
        if (this.hasSurface || getView() == null) {
            return;
        }
        this.previewView.getHolder().removeCallback(this);
    }

    public void setTorchEnabled(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12b1bd33ef8e4a74a2cf8dc9ab05d02f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12b1bd33ef8e4a74a2cf8dc9ab05d02f");
            return;
        }
        // Without a CameraManager the request is ignored. A failure from setTorch is reported and
        // logged rather than thrown.
        if (this.cameraManager != null) {
            try {
                this.cameraManager.setTorch(z);
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
                Log.e("Zxing.QRFragment", "setTorch: exception ", e);
            }
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "417204dcd8980e640f8a0d326ada5c73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "417204dcd8980e640f8a0d326ada5c73");
            return;
        }
        // Tears down the helpers created in onCreate and the viewfinder animation. The camera
        // itself has already been closed by stopScan in onPause.
        this.inactivityTimer.shutdown();
        this.viewfinderView.stopAnimation();
        super.onDestroy();
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "67e52c4c732fa19d8964efd89a7e8deb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "67e52c4c732fa19d8964efd89a7e8deb");
            return;
        }
        // A null holder is only logged. hasSurface is still set, and initCamera2 then returns at
        // its own null check.
        if (surfaceHolder == null) {
            DebugLog.debug("Zxing.QRFragment", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        this.hasSurface = true;
        // This is the second pass of the two-step open: with hasSurface now true, initCamera2
        // opens the driver.
        initCamera2(surfaceHolder);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next initCamera2 wait for a new surface instead of opening
        // on a destroyed one.
        this.hasSurface = false;
    }

    public void setScanResultCallback(ScanResultCallback scanResultCallback) {
        this.scanResultCallback = scanResultCallback;
    }

    /**
     * Handles one decoded result and re-arms decoding.
     */
    public void handleDecodeResult(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "9d5cd888f542278a45e77d519fe32099", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "9d5cd888f542278a45e77d519fe32099");
            return;
        }
        // Every decode counts as activity for the inactivity timer, even when the result is not
        // delivered.
        this.inactivityTimer.onActivity();
        // A result is delivered at most once until setResultDelivered(false) is called. The flag
        // is set before the callback runs, so a callback that leads to another decode cannot
        // deliver twice.
        if (this.scanResultCallback != null && !this.resultDelivered) {
            this.resultDelivered = true;
            this.scanResultCallback.onScanResult(result);
        }
        // Decoding resumes 500 ms later whether or not this result was delivered.
        scheduleDecodeAfter(500L);
    }

    /**
     * This method is synchronized on the fragment, so calls from onResume and surfaceCreated run
     * one at a time. Its three branches are: no surface yet (prepare and wait), camera already
     * open (log only), and surface ready (open the driver).
     */
    private synchronized void initCamera2(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "62eedb3c804352161dc66fd8e1a0275a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "62eedb3c804352161dc66fd8e1a0275a");
            return;
        }
        if (surfaceHolder == null) {
            DebugLog.debug("Zxing.QRFragment", "No SurfaceHolder provided");
            return;
        }
        if (!this.hasSurface) {
            if (this.cameraManager == null) {
                // The CameraManager is built once from the Application context and reused after
                // later pauses.
                this.cameraManager = new CameraManager(getActivity().getApplication());
            }
            this.viewfinderView.setCameraManager(this.cameraManager);
            surfaceHolder.addCallback(this);
            // SURFACE_TYPE_PUSH_BUFFERS
            surfaceHolder.setType(3);
        } else if (this.cameraManager.isOpen()) {
            DebugLog.warn("Zxing.QRFragment", "initCamera() while already open -- late SurfaceView callback?");
        } else {
            try {
                this.cameraManager.openDriver(surfaceHolder);
                // The handler is created only when missing. Because stopScan nulls it, each reopen
                // builds a new one.
                if (this.barCodeHandler == null) {
                    this.barCodeHandler = new BarCodeScannerHandler(this, null, null, null, this.cameraManager);
                }
                // The extension layout is adjusted only after openDriver succeeds. On failure, the
                // catch below shows a dialog instead.
                adjustExtensionLayout();
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
                if (this.scanResultCallback != null) {
                    // A message containing permission, camera service or CTA gets the text that
                    // points to the app permission settings. Any other message, or a null one,
                    // gets the generic retry text.
                    String message = (e.getMessage() == null || !(e.getMessage().contains("permission") || e.getMessage().contains("camera service") || e.getMessage().contains("CTA"))) ? "无法打开摄像头，请重试或检查系统设置" : "无法打开摄像头，请在系统应用权限管理中允许示例应用使用摄像头";
                    // The dialog cannot be cancelled, and its only button finishes the host
                    // activity, so confirming it ends the screen.
                    new MTAlertDialog.Builder(getActivity()).setMessage(message).setTitle("温馨提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "cf7034bb39d1fa8b49200f6beddc545c", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "cf7034bb39d1fa8b49200f6beddc545c");
                            } else {
                                BarCodeScannerFragment.this.getActivity().finish();
                            }
                        }
                    }).setCancelable(false).show(false);
                }
            }
        }
    }

    private void adjustExtensionLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ea2effff3e98e0f183fdec2eb53181b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ea2effff3e98e0f183fdec2eb53181b");
            return;
        }
        Rect framingRect = this.cameraManager.getFramingRect();
        // A null framing rectangle leaves the extension layout as the layout file defines it.
        if (framingRect == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.extensionViewLayout.getLayoutParams();
        // Places the extension views 22 dp below the bottom of the scan frame. For example, if
        // dip2px turns 22 dp into 66 px, a frame bottom at 800 px gives a top margin of 866 px.
        layoutParams.topMargin = framingRect.bottom + DensityUtils2.dip2px(getActivity(), 22.0f);
        this.extensionViewLayout.setLayoutParams(layoutParams);
        this.extensionViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Posts message code 5 to the decoding handler after j milliseconds. When no handler exists,
     * as after stopScan, nothing is scheduled.
     */
    public void scheduleDecodeAfter(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "684cd3e136cde4d808c9966bb722fbe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "684cd3e136cde4d808c9966bb722fbe7");
        } else if (this.barCodeHandler != null) {
            this.barCodeHandler.sendEmptyMessageDelayed(5, j);
        }
    }

    /**
     * This is the BarCodeScannerHost callback, and it forwards to refreshViewfinder so the
     * viewfinder redraws.
     */
    @Override
    public void drawViewfinder() {
        refreshViewfinder();
    }

    public void refreshViewfinder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42f2e802b788468155f47e4f843894b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42f2e802b788468155f47e4f843894b8");
        } else {
            this.viewfinderView.drawViewfinder();
        }
    }

    public void addCustomView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d1fc107ec21154a77ccac3854675184a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d1fc107ec21154a77ccac3854675184a");
        } else if (this.customViewContainer != null && view != null) {
            // A View can have only one parent, so it is first detached from any previous one.
            // Adding it while it is still attached would throw.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            this.customViewContainer.addView(view);
        }
    }
}
