/*
 * A cancelable, title-less progress dialog that shows a prompt text in R.id.process_prompt.
 * onResume sizes its window to four fifths of the screen width and half that in height. setPrompt
 * may be called before or after the view exists: the text is kept in loadingPrompt, applied by
 * onViewCreated, or posted to the live TextView. The isShowing flag makes repeated show calls add
 * the dialog only once. dismissAllowingStateLoss and onDismiss clear the flag, so the same
 * instance can be shown again. Most methods first let PatchProxy run a hot patch in their place.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.sankuai.meituan.merchant.R;

public class VideoLoading extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8376608887478751261L);
    }

    /**
     * The prompt view, null until onViewCreated runs; setPrompt checks for that.
     */
    public TextView prompt;
    /**
     * The latest prompt requested, kept so that a text set before the view exists still shows.
     */
    public String loadingPrompt;
    /**
     * True from a show until the dialog is dismissed.
     */
    public boolean isShowing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = VideoLoading.changeQuickRedirect;
        Object[] objArr = {savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13672117)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13672117);
            return;
        }
        super.onCreate(savedInstanceState);

        // setStyle has to run here, before the dialog is built, for the no-title style and the
        // UploadDailog theme to take effect.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.UploadDailog;
        setStyle(style, theme);
        // 设置Dialog是否可取消
        setCancelable(true);
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect = VideoLoading.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10762345)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10762345);
            return;
        }
        super.onResume();

        // Sizing happens here because the dialog's window exists only after the dialog is created.
        // Example: a 1080-pixel-wide screen gives 1080*4/5 = 864 wide and 432 high, with integer
        // division dropping any remainder.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // 宽度为屏宽的4/5，高度为宽度的一半
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = dm.widthPixels * 4 / 5;
                wlp.height = wlp.width / 2;
                window.setAttributes(wlp);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = VideoLoading.changeQuickRedirect;
        Object[] objArr = {view, savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15892175)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15892175);
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        prompt = (TextView) view.findViewById(R.id.process_prompt);
        // An empty or null prompt keeps the layout's own text.
        if (!TextUtils.isEmpty(loadingPrompt)) {
            prompt.setText(loadingPrompt);
        }
    }

    public void setPrompt(String prompt) {
        ChangeQuickRedirect changeQuickRedirect = VideoLoading.changeQuickRedirect;
        Object[] objArr = {prompt};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3074833)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3074833);
            return;
        }
        this.loadingPrompt = prompt;
        // Returns early when the fragment is detached, the view is not yet created, or the text is
        // empty. In the first two cases onViewCreated applies the stored text once the view is
        // made.
        if (!isAdded() || this.prompt == null || TextUtils.isEmpty(loadingPrompt)) {
            return;
        }
        // Posting runs the update on the view's UI thread, so setPrompt can be called from another
        // thread. The runnable reads loadingPrompt when it runs, so the latest text set by then is
        // shown.
        this.prompt.post(new Runnable() {
            @Override
            public void run() {
                VideoLoading.this.prompt.setText(loadingPrompt);
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        ChangeQuickRedirect changeQuickRedirect = VideoLoading.changeQuickRedirect;
        Object[] objArr = {manager, tag};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7567555)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7567555);
            return;
        }
        // A second show on the same instance is ignored instead of committing another add.
        if (isShowing) {
            return;
        }
        super.show(manager, tag);
        isShowing = true;
    }

    @Override
    public void dismissAllowingStateLoss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoLoading.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7374571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7374571);
            return;
        }
        // Resetting the flag lets the next show() go through.
        super.dismissAllowingStateLoss();
        isShowing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag here also covers a user cancel, which setCancelable(true) allows, not
        // just a programmatic dismiss. This method has no PatchProxy check.
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = VideoLoading.changeQuickRedirect;
        Object[] objArr = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10788055)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10788055);
        }
        // The view is inflated without a parent, so the window size comes from onResume rather
        // than from the layout root's parameters.
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.media_video_process), null);
    }
}
