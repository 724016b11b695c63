/*
 * Shows a camera preview inside a support Fragment, decodes barcodes through the ZXing handler and
 * passes each result to a ScanResultListener. On resume, openCamera runs before any surface
 * exists. It creates the CameraManager, registers the fragment as the SurfaceHolder callback and
 * waits. surfaceCreated then sets hasSurface and calls openCamera again, which opens the driver,
 * creates the BarCodeScannerHandler and places the extension view below the framing rectangle.
 * Decoded results arrive through handleDecodeResult and reach the listener at most once until
 * scanResultSent is cleared, and the preview is restarted 500 ms later. onPause calls
 * stopScanning, which switches off the torch, quits the handler and closes the driver so the next
 * resume can reopen them.
 */
package com.sankuai.merchant.qrcode;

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
import com.sankuai.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BarCodeScannerFragment extends Fragment implements SurfaceHolder.Callback, BarCodeScannerHost {
    /**
     * PatchProxy.isSupport checks this hook for a patch matching the method; when one applies,
     * accessDispatch runs the patch and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by openCamera only once the driver is open, and set back to null by stopScanning, so
     * it is null whenever scanning is stopped and getHandler callers must allow for that.
     */
    private BarCodeScannerHandler scannerHandler;
    /**
     * Started with the camera manager in onResume and stopped in stopScanning.
     */
    private AmbientLightManager stateHelper;
    public TextView flashToggleView;
    private MerchantViewfinderView viewfinderView;
    private SurfaceView previewView;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera uses it to choose between
     * opening the driver now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    /**
     * Created on the first openCamera and kept across pause and resume; only its driver is opened
     * and closed.
     */
    private CameraManager cameraManager;

    /**
     * Receives views passed to addCustomView; null until onViewCreated binds it.
     */
    private FrameLayout customViewContainer;
    /**
     * Placed below the framing rectangle by positionExtensionView once the driver is open.
     */
    private View extensionView;
    /**
     * Torch state as shown on the toggle; flipped by the toggle click and cleared by stopScanning.
     */
    public boolean torchOn;
    private ScanResultListener resultListener;
    /**
     * Gate for result delivery: once true, later decodes skip the listener until
     * setScanResultSent(false) clears it.
     */
    private boolean scanResultSent;

    public BarCodeScannerFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7f6c6d8f65348566a3d05a115bbc408", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7f6c6d8f65348566a3d05a115bbc408", new Class[0], Void.TYPE);
            return;
        }
        this.torchOn = false;
        this.scanResultSent = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "51c3b60a525e163d2eb0abc2e3fea7bf", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "51c3b60a525e163d2eb0abc2e3fea7bf", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // A new instance starts without a surface; surfaceCreated sets this to true.
        this.hasSurface = false;
        // Both helpers need the host activity, so they are built here rather than in the
        // constructor, where getActivity would still return null.
        this.inactivityTimer = new InactivityTimer(getActivity());
        this.stateHelper = new AmbientLightManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate;
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "bd3698e99fe841cb1d15d87014beffa5", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "bd3698e99fe841cb1d15d87014beffa5", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        inflate = layoutInflater.inflate(R.layout.platform_view_capture, viewGroup, false);
        // Keeps the screen awake while scanning.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "4af996f129f015b39cd18433e6022551", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "4af996f129f015b39cd18433e6022551", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        this.flashToggleView = (TextView) view.findViewById(R.id.textToggle);
        // The toggle flips torchOn, sets the label, background and left icon to match the new
        // state, and then switches the torch hardware through setTorch.
        this.flashToggleView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart clickJoinPoint = null;

            // Prepares the join point handed to the click aspect.
            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5bf732962356b4fec8a7987eb1f6f788", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5bf732962356b4fec8a7987eb1f6f788", new Class[0], Void.TYPE);
                } else {
                    initJoinPoints();
                }
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("BarCodeScannerFragment.java", BarCodeScannerFragment.class);
                clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.qrcode.BarCodeScannerFragment$1", "android.view.View", "v", "", "void"), 119);
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2f797673fef7ee87896be426fc55b577", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2f797673fef7ee87896be426fc55b577", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The aspect is told of the click before the torch logic runs.
                ClickAspect.getInstance().onViewClick(Factory.makeJP(clickJoinPoint, this, this, view), view);
                // These defaults are for switching the torch on; the branch below replaces them
                // when the torch is on and being switched off.
                String str = "关闭";
                Drawable drawable = BarCodeScannerFragment.this.getResources().getDrawable(R.drawable.platform_bg_flash_toggle_close);
                Drawable drawable2 = ContextCompat.getDrawable(BarCodeScannerFragment.this.getContext(), R.drawable.platform_bg_flash_close_select);
                if (BarCodeScannerFragment.this.torchOn) {
                    str = "开启";
                    drawable = BarCodeScannerFragment.this.getResources().getDrawable(R.drawable.platform_bg_flash_toggle_open);
                    Drawable drawable3 = ContextCompat.getDrawable(BarCodeScannerFragment.this.getContext(), R.drawable.platform_bg_flash_open_select);
                    BarCodeScannerFragment.this.torchOn = false;
                    drawable2 = drawable3;
                } else {
                    BarCodeScannerFragment.this.torchOn = true;
                }
                // setCompoundDrawables draws nothing for a drawable without bounds, so the icon
                // gets its minimum size as bounds; for example, a 48 by 48 minimum gives bounds 0,
                // 0, 48, 48.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                BarCodeScannerFragment.this.flashToggleView.setText(str);
                BarCodeScannerFragment.this.flashToggleView.setBackground(drawable);
                BarCodeScannerFragment.this.flashToggleView.setCompoundDrawables(drawable2, null, null, null);
                BarCodeScannerFragment.this.setTorch(BarCodeScannerFragment.this.torchOn);
            }
        });
        this.viewfinderView = (MerchantViewfinderView) view.findViewById(R.id.viewfinder_view);
        this.previewView = (SurfaceView) view.findViewById(R.id.preview_view);
        this.extensionView = view.findViewById(R.id.extension_view_layout);
        this.customViewContainer = (FrameLayout) view.findViewById(R.id.custom_view_container);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e4a487cc071c2a8aa4123a6a7536071", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e4a487cc071c2a8aa4123a6a7536071", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // openCamera runs before stateHelper.start, so on the first resume the CameraManager it
        // creates already exists when the light manager receives it.
        openCamera(this.previewView.getHolder());
        this.stateHelper.start(this.cameraManager);
    }

    /**
     * Called from onResume and again from surfaceCreated; synchronized on the fragment so the two
     * calls cannot interleave.
     */
    private synchronized void openCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "4832f1031815346cc04259ea834e8e2c", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "4832f1031815346cc04259ea834e8e2c", new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // A null holder is only logged and nothing is opened.
        if (surfaceHolder == null) {
            LogUtil.info("Zxing.QRFragment", "No SurfaceHolder provided");
        } else if (this.hasSurface) {
            if (this.cameraManager.isOpen()) {
                LogUtil.warn("Zxing.QRFragment", "initCamera() while already open -- late SurfaceView callback?");
            } else {
                try {
                    this.cameraManager.openDriver(surfaceHolder);
                    // The handler lives only while scanning; an existing one is kept, otherwise a
                    // new one is bound to this host and the opened camera manager.
                    if (this.scannerHandler == null) {
                        this.scannerHandler = new BarCodeScannerHandler(this, null, null, null, this.cameraManager);
                    }
                    // Needs the opened driver, because the framing rectangle comes from the camera
                    // manager.
                    positionExtensionView();
                } catch (Exception e) {
                    // Every failure is reported, but a dialog appears only when a result listener
                    // is set, which BaseQrCodeActivity does on each resume.
                    ExceptionReporter.getInstance().report(e);
                    if (this.resultListener != null) {
                        // The message depends on the exception text. A message containing
                        // permission, camera service or CTA gets the permission hint; any other
                        // message, or a null one, gets the generic retry hint. The dialog cannot
                        // be cancelled, and its button finishes the host activity.
                        new MTAlertDialog.Builder(getActivity()).setMessage((e.getMessage() != null && (e.getMessage().contains("permission") || e.getMessage().contains("camera service") || e.getMessage().contains("CTA"))) ? "无法打开摄像头，请在系统应用权限管理中允许示例应用使用摄像头" : "无法打开摄像头，请重试或检查系统设置").setTitle("温馨提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // android.content.DialogInterface.OnClickListener
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "061517d4c4dc9dc1f183d79b9e038e31", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "061517d4c4dc9dc1f183d79b9e038e31", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                } else {
                                    BarCodeScannerFragment.this.getActivity().finish();
                                }
                            }
                        }).setCancelable(false).show(false);
                    }
                }
            }
        } else {
            // No surface yet: make sure the camera manager exists, hand it to the viewfinder and
            // wait for surfaceCreated, which calls this method again with hasSurface set.
            if (this.cameraManager == null) {
                this.cameraManager = new CameraManager(getActivity().getApplication());
            }
            this.viewfinderView.setCameraManager(this.cameraManager);
            surfaceHolder.addCallback(this);
            // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS, a setting the platform ignores from
            // API 11 on.
            surfaceHolder.setType(3);
        }
    }

    private void positionExtensionView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36d872ed908cf3bbd334bb9b0c2b0554", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36d872ed908cf3bbd334bb9b0c2b0554", new Class[0], Void.TYPE);
            return;
        }
        // A null framing rectangle leaves the extension view's margin and visibility untouched.
        Rect framingRect = this.cameraManager.getFramingRect();
        if (framingRect != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.extensionView.getLayoutParams();
            // The top margin is the rectangle's bottom edge plus 22 dp in pixels; for example, a
            // bottom of 600 px with 22 dp converting to 66 px gives 666 px. The cast requires the
            // view to sit in a RelativeLayout.
            layoutParams.topMargin = framingRect.bottom + DensityUtils.dpToPx(getActivity(), 22.0f);
            this.extensionView.setLayoutParams(layoutParams);
            this.extensionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7595b195b3f4fbadc2a3f579263f97cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7595b195b3f4fbadc2a3f579263f97cc", new Class[0], Void.TYPE);
            return;
        }
        // Camera, handler and torch are released each time the fragment leaves the foreground, and
        // onResume opens them again.
        stopScanning();
        super.onPause();
    }

    @Override
    public Handler getHandler() {
        return getScannerHandler();
    }

    public Handler getScannerHandler() {
        return this.scannerHandler;
    }

    @Override
    public void drawViewfinder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "201c789e6eade337caf43524a67705c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "201c789e6eade337caf43524a67705c4", new Class[0], Void.TYPE);
        } else {
            this.viewfinderView.drawViewfinder();
        }
    }

    /**
     * Schedules message code 5 on the decode handler after j milliseconds; does nothing while the
     * handler is null.
     */
    public void restartPreviewDelayed(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "bc74ed77ed69f2830d3821720bd3060e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "bc74ed77ed69f2830d3821720bd3060e", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.scannerHandler != null) {
            this.scannerHandler.sendEmptyMessageDelayed(5, j);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "5902a8792c2f819ca69b0ff17405ef57", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "5902a8792c2f819ca69b0ff17405ef57", new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // A null holder is logged, but hasSurface is still set; openCamera then logs again and
        // returns without opening anything.
        if (surfaceHolder == null) {
            LogUtil.info("Zxing.QRFragment", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        this.hasSurface = true;
        openCamera(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.hasSurface = false;
    }

    public void addCustomView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2cacfa94c60b61a5d36105dab6891ced", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2cacfa94c60b61a5d36105dab6891ced", new Class[]{View.class}, Void.TYPE);
        } else if (this.customViewContainer != null && view != null) {
            // A view can have only one parent, so it is detached from any current parent before
            // being added; a null view or an unbound container makes the call do nothing.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            this.customViewContainer.addView(view);
        }
    }

    @Override
    public void handleDecodeResult(Result result) {
        onDecodeResult(result);
    }

    /**
     * Each decode counts as activity for the inactivity timer and schedules a preview restart
     * after 500 ms, whether or not the listener was called; only the first result after the gate
     * opens reaches the listener.
     */
    public void onDecodeResult(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "00b1a7db1b95d225c8a265650ddc37ad", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "00b1a7db1b95d225c8a265650ddc37ad", new Class[]{Result.class}, Void.TYPE);
            return;
        }
        this.inactivityTimer.onActivity();
        if (this.resultListener != null && !this.scanResultSent) {
            // The gate is set before the call so that the listener can reopen it from inside
            // onScanResult with setScanResultSent(false).
            this.scanResultSent = true;
            this.resultListener.onScanResult(result);
        }
        restartPreviewDelayed(500L);
    }

    public void setResultListener(ScanResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * true suppresses further results; false lets the next one through.
     */
    public void setScanResultSent(boolean z) {
        this.scanResultSent = z;
    }

    public CameraManager getCameraManager() {
        return this.cameraManager;
    }

    /**
     * Does nothing before the first openCamera creates the camera manager; driver exceptions are
     * reported and logged, not thrown.
     */
    public void setTorch(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "17e02c2741c23dafe9f6171dff4d6749", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "17e02c2741c23dafe9f6171dff4d6749", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.cameraManager != null) {
            try {
                this.cameraManager.setTorch(z);
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
                Log.e("Zxing.QRFragment", "setTorch: exception ", e);
            }
        }
    }

    public void stopScanning() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ec5ab22dcf5e5854edd25c19c8b93c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ec5ab22dcf5e5854edd25c19c8b93c9", new Class[0], Void.TYPE);
            return;
        }
        LogUtil.info("Zxing.QRFragment", "doOnPause::hasSurface=" + this.hasSurface);
        // A null camera manager means openCamera never got as far as creating it, so there is
        // nothing to release.
        if (this.cameraManager == null) {
            LogUtil.info("Zxing.QRFragment", "stopScan: scan already stopped");
            return;
        }
        // The torch is switched off and its label, background and icon reset before the driver
        // closes, so the next resume starts with the torch off.
        if (this.torchOn && this.flashToggleView != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.platform_bg_flash_open_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.flashToggleView.setText("开启");
            this.flashToggleView.setBackground(getResources().getDrawable(R.drawable.platform_bg_flash_toggle_open));
            this.flashToggleView.setCompoundDrawables(drawable, null, null, null);
            setTorch(false);
            this.torchOn = false;
        }
        // The handler is quit and cleared before the driver closes, and a later openCamera creates
        // a new one.
        if (this.scannerHandler != null) {
            this.scannerHandler.quitSynchronously();
            this.scannerHandler = null;
        }
        this.stateHelper.stop();
        this.cameraManager.closeDriver();
        // When no surface exists, the callback that openCamera registered is still attached;
        // removing it keeps a later surfaceCreated from opening the camera while paused. getView
        // is checked first because previewView belongs to the fragment's view.
        if (!this.hasSurface && getView() != null) {
            this.previewView.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abbb949a6fe190d080eabc1d4a7f4778", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abbb949a6fe190d080eabc1d4a7f4778", new Class[0], Void.TYPE);
            return;
        }
        // By this point onPause has already closed the camera, so only the timer and the
        // viewfinder animation remain to stop.
        this.inactivityTimer.shutdown();
        this.viewfinderView.stopAnimation();
        super.onDestroy();
    }
}
