/*
 * A full-screen camera dialog that captures a photo and sends it to the chat as an image message
 * preview. onCreateView inflates the camera layout, sets up the CameraView's features and capture
 * path under the app's files directory, and attaches listeners for errors and results. On a
 * successful capture, the host activity, cast to IView, gets the photo URL and bitmap size through
 * its presenter, and dismissAll then closes both this dialog and the one tagged "media". onPause
 * and onResume pass the fragment's lifecycle on to the CameraView. Each method forwards to
 * PatchProxy.accessDispatch when a patch reports support.
 */
package com.dianping.parrot.kit.widget.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dianping.parrot.kit.camera.CameraView;
import com.dianping.parrot.kit.camera.lisenter.CameraListener;
import com.dianping.parrot.kit.camera.lisenter.ErrorListener;
import com.dianping.parrot.kit.mvp.IView;
import com.dianping.parrot.kit.mvp.translator.ImageMessageTranslate;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CameraFragment extends DialogFragment {

    /**
     * Assigned in onCreateView; onPause and onResume dereference it, so they rely on the view
     * having been created.
     */
    public CameraView cameraview;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2764659554369331048L);
    }

    public CameraFragment() {
    }

    /**
     * Closes the dialog registered under the "media" tag, if one exists, before closing this one,
     * so a capture leaves neither open; whatever sits under that tag is cast to DialogFragment.
     */
    public void dismissAll() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9837131)) {
            DialogFragment mediaList = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("media");
            if (mediaList != null) {
                mediaList.dismiss();
            }
            dismiss();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9837131);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6549843)) {
            super.onCreate(savedInstanceState);
            // STYLE_NORMAL with bell_camera_jump as the theme.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.bell_camera_jump);
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6549843);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6348799)) {
            View views = inflater.inflate(a.d(R.layout.layout_chatinput_camera), container, true);
            cameraview = (CameraView) views.findViewById(R.id.cameraview);

            cameraview.setFeatures(257);

            // Captured files go under the app's internal files directory, with "bell" as the
            // second argument.
            cameraview.setCameraCaptureFile(getActivity().getFilesDir().getAbsolutePath(), "bell");
            // Both error callbacks only show a toast, and the camera dialog stays open.
            cameraview.setErrorLisenter(new ErrorListener() {
                @Override
                public void onError() {

                    Toast.makeText(getActivity(), "照相机出现问题", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void AudioPermissionError() {

                    Toast.makeText(getActivity(), "给点录音权限可以?", Toast.LENGTH_SHORT).show();
                }

            });
            // quit closes only this dialog, unlike a capture, which also closes the "media"
            // dialog.
            cameraview.setCameraListener(new CameraListener() {
                @Override
                public void quit() {
                    dismiss();
                }

                @Override
                public void recordSuccess(String url, Bitmap firstFrame) {

                }

                // The host activity must implement IView, or the cast throws; a 1080x1920 bitmap,
                // for example, sends width 1080 and height 1920 with the URL to
                // ImageMessageTranslate.
                @Override
                public void captureSuccess(Bitmap bitmap, String url) {
                    ((IView) getActivity()).getPresenter().sendMessagePreview(ImageMessageTranslate.getInstance().translate(url, bitmap.getWidth(), bitmap.getHeight()));
                    dismissAll();
                }
            });
            return views;
        } else {
            return (android.view.View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6348799);
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 575408)) {
            super.onPause();
            // super runs first, then the CameraView is paused; onResume below follows the same
            // order.
            cameraview.onPause();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 575408);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8256615)) {
            super.onResume();
            cameraview.onResume();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8256615);
        }

    }
}
