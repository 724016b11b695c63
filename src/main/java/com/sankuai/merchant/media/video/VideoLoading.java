/*
 * Shows a small cancelable dialog with a text prompt, sized relative to the screen each time it
 * resumes. The prompt can be set before or after the view exists: setPrompt stores it and posts an
 * update once the view is ready, and onViewCreated applies any stored value. An isShown flag turns
 * repeat show calls into no-ops until a dismiss clears it. Most methods first ask PatchProxy
 * whether a replacement is registered in changeQuickRedirect and run that instead.
 */
package com.sankuai.merchant.media.video;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class VideoLoading extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last prompt given to setPrompt, so onViewCreated can apply it when the view did
     * not yet exist at that time.
     */
    private String prompt;
    private TextView promptView;
    /**
     * show sets this flag, and dismissAllowingStateLoss and onDismiss clear it. It stops the same
     * dialog being added twice.
     */
    private boolean isShown;

    public VideoLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4e5af144b2d0ec234901b43e2462435", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4e5af144b2d0ec234901b43e2462435", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1ce3959b536f81d3dc3de318bbddef3a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1ce3959b536f81d3dc3de318bbddef3a", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Uses style 1 with the UploadDailog theme. Being cancelable lets the user close the
            // dialog, which ends in onDismiss.
            this.setStyle(1, R.style.UploadDailog);
            this.setCancelable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates media_video_process with no parent, so the inflater does not attach the
        // layout's root anywhere.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "0f6400987a5550e12c1883047e8b7f58", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "0f6400987a5550e12c1883047e8b7f58", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.media_video_process, (ViewGroup)null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "51429a11d324b278343128d4356146fc", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "51429a11d324b278343128d4356146fc", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            this.promptView = (TextView)view.findViewById(R.id.process_prompt);
            // A null or empty stored prompt leaves the layout's own text in place.
            if (!TextUtils.isEmpty(this.prompt)) {
                this.promptView.setText(this.prompt);
            }

        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71ea45eaac79abb9517f7732eecd9a1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71ea45eaac79abb9517f7732eecd9a1d", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            if (this.getDialog() != null) {
                Window window = this.getDialog().getWindow();
                if (window != null) {
                    DisplayMetrics dm = this.getResources().getDisplayMetrics();
                    WindowManager.LayoutParams params = window.getAttributes();
                    // The width is four fifths of the screen width in pixels, and the height is
                    // half that width, both with integer division. A 1080-pixel-wide screen gives
                    // 864 by 432. Because this runs in onResume, the size is reapplied each time
                    // the dialog returns to the front.
                    params.width = 4 * dm.widthPixels / 5;
                    params.height = params.width / 2;
                    window.setAttributes(params);
                }
            }

        }
    }

    /**
     * Stores the value first, so it is not lost when the dialog is not yet shown. The view is
     * updated only when the fragment is added, its view has been found and the text is non-empty.
     * Posting to the view queues the setText on the view's UI thread.
     */
    public void setPrompt(String prompt) {
        if (PatchProxy.isSupport(new Object[]{prompt}, this, changeQuickRedirect, false, "de7fbbf3740e9261b08165fe925f9a75", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prompt}, this, changeQuickRedirect, false, "de7fbbf3740e9261b08165fe925f9a75", new Class[]{String.class}, Void.TYPE);
        } else {
            this.prompt = prompt;
            if (this.isAdded() && this.promptView != null && !TextUtils.isEmpty(this.prompt)) {
                this.promptView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b5c5bbafc7594a2bfabfc289be21b7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b5c5bbafc7594a2bfabfc289be21b7d", new Class[0], Void.TYPE);
                        } else {
                            // Reads prompt when the runnable runs, so if setPrompt is called again
                            // before then, the newer text is shown.
                            VideoLoading.this.promptView.setText(VideoLoading.this.prompt);
                        }

                    }
                });
            }

        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "a367a3d2fa65a09d374dc02bbe86cca9", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "a367a3d2fa65a09d374dc02bbe86cca9", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        } else if (!this.isShown) {
            super.show(manager, tag);
            this.isShown = true;
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ed2c89f5674d787067a5557dc2c0023", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ed2c89f5674d787067a5557dc2c0023", new Class[0], Void.TYPE);
        } else {
            // Clearing isShown makes a later show call take effect again.
            super.dismissAllowingStateLoss();
            this.isShown = false;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers dismissals that do not go through dismissAllowingStateLoss, such as a user
        // cancel, so a later show works again.
        this.isShown = false;
    }

}
