/*
 * Hosts the card scanner screen. On view creation it sets up the camera view, reads detect mode,
 * type and tag from the CardScanner singleton's config, and builds a mask view and presenter pair
 * for the selected mode; the view comes from the configured view factory, with DealViewFactory as
 * the fallback. Each resume runs cameraView.o() only after a camera permission check, which may
 * instead request permission, open the app settings page or finish the activity. Key presses and
 * activity results go to the current mask first, a switch to mode 1 rebuilds it, model loading
 * shows and removes an overlay, and destruction releases resources and reports how long the page
 * stayed open.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.edfu.camerainterface.camera.AspectRatio;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

import unnamed.ActivityTrace;
import unnamed.CardScanPresenter;
import unnamed.CardScanner;
import unnamed.CardScannerReporter;
import unnamed.CameraMaskPresenter2;
import unnamed.DealDetailView;
import unnamed.DealListItemModel;
import unnamed.DealViewFactory;
import unnamed.ErrorMessageTable;
import unnamed.KeyDownListener;
import unnamed.LogUtils4;
import unnamed.ModeChangeListener;
import unnamed.ModelLoadCallback2;
import unnamed.MultiInspector;
import unnamed.NetworkUtils3;
import unnamed.PermissionCallback3;
import unnamed.RawImageCallback;
import unnamed.ScanMaskPresenter;
import unnamed.ViewFactory3;

/**
 * 卡扫描的主容器
 */
public class CardFragment extends Fragment implements ModeChangeListener, KeyDownListener, ModelLoadCallback2 {

    public static final String TAG = "CardFragment";

    public static final String CAMERA_PERMISSION_TOKEN = "PRIVACY_TOKEN_PLACEHOLDER";
    /**
     * Set in onAttach by casting the context, so the host must be a FragmentActivity or attaching
     * throws ClassCastException.
     */
    public FragmentActivity activity;
    public EdfuCameraView cameraView;
    /**
     * Taken when the fragment object is constructed, not when its view is created; both presenters
     * and the exit report measure from it.
     */
    public long pageStartTime = System.currentTimeMillis();
    public View maskView;

    public int detectMode;
    public int type;
    public String tag;

    /**
     * Holds whichever presenter initMaskView built last; onKeyDown, onModeChange and onDestroy all
     * act on it.
     */
    public CardScanPresenter<?> maskPresenter;
    public ViewGroup rootView;
    public DealDetailView iMaskView;

    /**
     * While true, checkCameraPermission returns false at once, so a resume during an open request
     * or dialog does not start a second request.
     */
    public boolean isRequestingPermission;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(a.d(R.layout.fragment_camera), container, false);
        initView();
        return rootView;
    }

    private void initView() {
        // The camera view must be configured before initMaskView, because both presenters receive
        // this instance.
        cameraView = (EdfuCameraView) rootView.findViewById(R.id.cameraView);
        initCameraView();

        // Mode, tag and type come from the CardScanner config read at view creation; type and tag
        // are passed on to the mask views.
        detectMode = CardScanner.getInstance().getConfig().getDetectMode();
        tag = CardScanner.getInstance().getConfig().getTag();
        type = CardScanner.getInstance().getConfig().getType();
        initMaskView(detectMode);
    }

    private void initCameraView() {
        cameraView.setPrivacyToken(CAMERA_PERMISSION_TOKEN);
        cameraView.setFlash(0);
        cameraView.setAdjustViewBounds(true);
        cameraView.setAutoFocus(true, true);
        cameraView.setFacing(EdfuCameraView.p);
        cameraView.setAspectRatio(AspectRatio.g(16, 9));
    }

    /**
     * A mode other than 0 or 1 builds nothing, leaving maskView, iMaskView and maskPresenter
     * unchanged.
     */
    private void initMaskView(int detectMode) {
        // 1: camera mode, 0: scan mode
        if (detectMode == 1) {
            CameraMaskPresenter2 presenter = new CameraMaskPresenter2(getActivity(), cameraView, type, pageStartTime);
            DealDetailView dealDetailView = getCameraMaskView(presenter, rootView, type, tag);

            maskView = dealDetailView.getView();
            iMaskView = dealDetailView;
            presenter.attachView(dealDetailView);
            rootView.addView(maskView);
            maskPresenter = presenter;
        } else if (detectMode == 0) {
            // The fragment is passed twice, once for each of two constructor slots, so the scan
            // presenter can call back into the interfaces this class implements.
            ScanMaskPresenter presenter = new ScanMaskPresenter(activity, cameraView, this, this, type,
                    pageStartTime);
            maskPresenter = presenter;
            DealDetailView dealDetailView = getScanMaskView(presenter, rootView, type,
                    tag);
            maskView = dealDetailView.getView();
            iMaskView = dealDetailView;
            presenter.attachView(dealDetailView);
            // Scanning starts before the mask view is added to the layout.
            presenter.startScan();
            rootView.addView(maskView);
        }
    }

    private RawImageCallback getScanMaskView(DealListItemModel presenter, ViewGroup container, int type, String tag) {
        RawImageCallback view = null;
        // A factory stored under the config's view factory key takes priority; if it is missing or
        // returns null, the default DealViewFactory is used, so a null view is returned only if
        // the default factory itself returns null.
        ViewFactory3 viewFactory = CardScanner.getInstance().getModel(CardScanner.getInstance().getConfig().getViewFactoryKey());
        if (viewFactory != null) {
            view = viewFactory.createScanMaskView(getActivity(), container, presenter, type, tag);
        }
        if (view == null) {
            view = new DealViewFactory().createScanMaskView(getActivity(), container, presenter, type, tag);
        }
        return view;
    }

    private DealDetailView getCameraMaskView(MultiInspector presenter, ViewGroup container, int type, String tag) {
        DealDetailView view = null;
        ViewFactory3 viewFactory = CardScanner.getInstance().getModel(CardScanner.getInstance().getConfig().getViewFactoryKey());
        if (viewFactory != null) {
            view = viewFactory.createCameraMaskView(getActivity(), container, presenter, type, tag);
        }
        if (view == null) {
            view = new DealViewFactory().createCameraMaskView(getActivity(), container, presenter, type, tag);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // cameraView.o() runs here only when permission is already granted; otherwise the request
        // callback runs it after a grant.
        if (checkCameraPermission()) {
            cameraView.o();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.p();
        // Flash goes back to 0, the value initCameraView sets, so a resumed camera does not keep
        // an earlier flash setting.
        cameraView.setFlash(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no config, the method returns before the camera, scanner and presenter are released
        // and before the exit report is sent.
        if (CardScanner.getInstance().getConfig() == null) {
            return;
        }
        if (cameraView != null) {
            cameraView.j();
        }
        // The scanner singleton is released before the presenter, and the exit report is sent
        // last.
        CardScanner.getInstance().release();
        if (maskPresenter != null) {
            maskPresenter.release();
        }
        recordPageExit();
    }

    @Override
    public void onModeChange(int preMode, int currentMode) {
        LogUtils4.logInfo(TAG, "onModeChange, pre:" + preMode + " ,current:" + currentMode);
        detectMode = currentMode;
        // Only a switch to mode 1 is handled; any other new mode only updates detectMode, which
        // the exit report later records.
        if (currentMode == 1) {
            // Posting defers the rebuild until after the current callback returns; the old mask is
            // removed and its presenter released before initMaskView replaces both.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    rootView.removeView(maskView);
                    maskPresenter.release();
                    initMaskView(currentMode);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter's listener gets the first chance at every key; the back key closes the
        // page through the presenter only if that listener did not consume it.
        if (maskPresenter.getListener().onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            maskPresenter.closePage();
            return true;
        }
        return false;
    }

    /**
     * 判断是否有相机权限
     *
     * @return true表示相机权限就绪，可以正常使用相机拍摄功能
     */
    private boolean checkCameraPermission() {
        if (isRequestingPermission) {
            return false;
        }

        int result = Privacy.createPermissionGuard()
                .checkPermission(getContext(), "Camera", CAMERA_PERMISSION_TOKEN);

        // Positive results count as granted; zero and negative results lead to a request.
        if (result > 0) {
            return true;
        }

        isRequestingPermission = true;
        // -4: the user chose not to be asked again
        final boolean canAskAgain = result != -4;
        Privacy.createPermissionGuard().requestPermission(activity, "Camera",
                CAMERA_PERMISSION_TOKEN, new PermissionCallback3() {
                    @Override
                    public void onResult(String permissionName, int result) {
                        // A grant clears the flag and calls cameraView.o() directly, since
                        // onResume has already run and returned false.
                        if (result > 0) {
                            isRequestingPermission = false;
                            cameraView.o();
                            return;
                        }

                        // Rechecked after the refusal: true unless the check now returns -4.
                        final boolean hasPermission = Privacy
                                .createPermissionGuard()
                                .checkPermission(getContext(), "Camera", CAMERA_PERMISSION_TOKEN)
                                != -4;

                        // The app finishes when the first check was not -4, or when it was -4 and
                        // the recheck is no longer -4. For example, first check -4 and recheck -4
                        // gives false or false, so the dialog is reached; first check -2 finishes
                        // whatever the recheck says.
                        if (canAskAgain || canAskAgain != hasPermission) {
                            finish();
                            return;
                        }

                        if (!hasPermission) {
                            new AlertDialog.Builder(getContext())
                                    .setMessage(R.string.request_camera_permission_desc)
                                    .setPositiveButton(R.string.request_camera_permission_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, final int which) {
                                            // Clearing the flag here lets the next onResume, after
                                            // the user returns from the settings page, check the
                                            // permission again.
                                            isRequestingPermission = false;
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.request_camera_permission_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling the dialog, by its button or by
                                            // dismissing it, reports error 1004 to the scanner and
                                            // finishes the activity; the request flag stays set.
                                            CardScanner.getInstance().notifyError(1004, ErrorMessageTable.getErrorMessage(1004));
                                            finish();
                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    CardScanner.getInstance().notifyError(1004, ErrorMessageTable.getErrorMessage(1004));
                                    finish();
                                }
                            }).show();
                        }
                    }
                });

        // Always false on this path; the camera starts only from the grant branch of the callback.
        return false;
    }

    private void finish() {
        // getActivity() is checked because the callbacks that call this can fire after the
        // fragment has detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onStartLoadModelAndLibrary() {
        // to show loading view
        LogUtils4.logInfo(TAG, "start to load model and library");
        // The overlay is added in a posted task, which first checks that the fragment still has a
        // context.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                View loadingView = LayoutInflater.from(getContext()).inflate(
                        a.d(R.layout.model_loading_view), rootView, false);
                // The fixed id is how onModelAndLibraryLoad finds this overlay again to remove it.
                loadingView.setId(R.id.model_loading_view);
                rootView.addView(loadingView);

            }
        });
    }

    @Override
    public void onModelAndLibraryLoad(boolean success) {
        LogUtils4.logInfo(TAG, "model and library load success:" + success);
        // 去掉loading画面
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View loadingView = rootView.findViewById(R.id.model_loading_view);
                if (loadingView != null) {
                    rootView.removeView(loadingView);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.traceBegin();

        // The mask view may consume the result; trace begin and end are paired on both paths, and
        // the fragment's default handling runs only when the mask does not consume it.
        if((iMaskView != null) && iMaskView.onActivityResult(requestCode, resultCode, data)){
            ActivityTrace.traceEnd();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        ActivityTrace.traceEnd();
    }

    private void recordPageExit() {
        HashMap extraData = new HashMap<>();
        // PAGE_MODEL records the mode at exit, which onModeChange may have changed since creation.
        extraData.put("PAGE_MODEL", String.valueOf(detectMode));
        extraData.put("NET_STATUS", String.valueOf(NetworkUtils3.isNetworkConnected(getContext()) ? 1 : 0));
        // The reported value is the time the page was open. For example, created at 1000 ms and
        // destroyed at 6000 ms gives 5000, with NET_STATUS 1 when a network is connected,
        // otherwise 0.
        CardScannerReporter.getInstance().reportValueWithTags("cardscanner_page", System.currentTimeMillis() - pageStartTime, extraData);
        LogUtils4.logInfo(TAG, "key: cardscanner_page extraData: " + extraData);
    }
}
