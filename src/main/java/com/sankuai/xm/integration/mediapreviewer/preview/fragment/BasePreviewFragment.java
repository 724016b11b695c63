/*
 * Base for media preview pages: a tap closes the hosting activity, a long press can open a save
 * menu, and the presenter is started once the view exists and destroyed with the fragment.
 * Subclasses inflate the view, assign mProgressBar and attach the two listeners to their content
 * views. setPresenter must be called before the view is created, or onViewCreated closes the
 * activity instead. Saving copies the presenter's preview file into a session-configured directory
 * under a timestamped name.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.DialogUtils;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.base.util.PermissionUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.file.util.FileUtil;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.integration.mediapreviewer.preview.base.BasePreviewContract;
import com.sankuai.xm.video.DialogUtil;

import java.io.File;

public abstract class BasePreviewFragment<T extends BasePreviewContract.Presenter> extends Fragment
        implements BasePreviewContract.View<T> {

    protected ContentLoadingProgressBar mProgressBar;
    protected View.OnClickListener mOnClickListener;
    protected View.OnLongClickListener mOnLongClickListener;

    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are built here, before onCreateView, so subclasses can attach them while
        // inflating their layout.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        };

        mOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when the menu was actually shown.
                return showMenuDialog();
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without a presenter the page has nothing to load, so the whole activity is closed rather
        // than left showing an empty page.
        if (mPresenter == null) {
            Activity activity = getActivity();
            if (ActivityUtils.isValidActivity(activity)) {
                activity.finish();
            }
            return;
        }
        // The root also closes on tap, covering the area around the subclass's content view.
        view.setOnClickListener(mOnClickListener);
        mPresenter.start();
    }

    @Override
    public void setPresenter(T presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            // mProgressBar is assigned by the subclass in onCreateView; calling this before then
            // throws a NullPointerException.
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public boolean isFinishing() {
        Activity activity = getActivity();
        // A detached fragment counts as finishing, so callers can skip UI work after the page is
        // gone.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    // Shows the save menu when the session allows saving images; returns whether it was shown.
    public boolean showMenuDialog() {
        SessionParams params = SessionCenter.getInstance().getSessionParams();
        if (params != null && params.isSaveMenuSupport(4)
                && ActivityUtils.isValidActivity(getActivity())) {
            DialogUtil.showPopupDialog(R.array.xm_sdk_img_preview_sub_page_menu, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the first menu item saves; any choice dismisses the dialog.
                    if (which == 0) {
                        saveImage(params.getSaveDir(4));
                    }
                    DialogUtils.dismissDialog((Dialog) dialog);
                }
            });
            return true;
        }
        return false;
    }

    private void saveImage(String dirPath) {
        // Without write permission the save is abandoned after the request, so the user has to
        // choose save again once it is granted.
        if (!PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null);
            IMUILog.i("BasePreviewFragment::saveImage:: no permission.");
            return;
        }
        if (TextUtils.isEmpty(dirPath)) {
            IMUILog.i("BasePreviewFragment::saveImage:: dir is null.");
            final Context context = getActivity();
            ToastUtils.showToast(context, getString(R.string.xm_sdk_message_save_image_failed), -1, 81);
            return;
        }
        // The presenter is non-null here because the menu is only reachable after onViewCreated
        // found one.
        String srcPath = mPresenter.getPreviewPath();
        String fileExt = FileUtil.getFileType(srcPath);
        // For example, if getFileType returns jpg the name is XM, then the current time in
        // milliseconds, then .jpg; with an empty type no extension is added.
        String fileName = "XM" + System.currentTimeMillis() + (TextUtils.isEmpty(fileExt) ? "" : "." + fileExt);
        final File fileSaveFile = new File(dirPath, fileName);
        String savePath = fileSaveFile.getAbsolutePath();
        IMUILog.i("BasePreviewFragment::saveImage:: path = %s, savePath = %s", srcPath, savePath);
        final Context context = getActivity();
        // The copy result picks the toast; only a successful copy is passed to mediaScan and
        // reported with its full path.
        if (!FileUtil.copyFile(srcPath, savePath, true)) {
            ToastUtils.showToast(context, getString(R.string.xm_sdk_message_save_image_failed), -1, 81);
        } else {
            ImageUtils.mediaScan(getContext(), fileSaveFile);
            ToastUtils.showToast(context, getString(R.string.xm_sdk_message_save_image_success, savePath), 0, 81);
        }
    }

}
