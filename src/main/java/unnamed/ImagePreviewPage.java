/*
 * Preview page for one image. It reads an ImageData from the launching Intent, shows it in a
 * rounded, center-cropped view inside the preview container, and on confirm submits it as a
 * one-item list. parseIntent has to set media before addActionBarBlock runs, because the view
 * loads an image only when media is non-null. A loading indicator shows while Picasso fetches the
 * local file and hides on success or failure, and a failure also shows a toast. Leaving the page
 * reports the exit with the page info before the parent's exit handling runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.widgets.round.RoundCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewPage extends MediaPreviewFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoundCornerImageView previewView;

    public ImageData media;

    static {
        com.meituan.android.paladin.a.c(-5473550227106620709L);
    }

    public ImagePreviewPage() {
        initPage();
    }

    @Override
    public void onExit() {
        ChangeQuickRedirect changeQuickRedirect = ImagePreviewPage.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7862675)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7862675);
            return;
        }
        ExportReporter.reportExit(getPageInfo());
        super.onExit();
    }

    @Override
    public void onConfirm() {
        ChangeQuickRedirect changeQuickRedirect = ImagePreviewPage.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4802421)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4802421);
            return;
        }
        List<ImageData> uploadData = new ArrayList<>();
        uploadData.add(media);
        submitMediaList(uploadData);
    }

    @Override
    public void addActionBarBlock() {
        ChangeQuickRedirect changeQuickRedirect = ImagePreviewPage.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1674514)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1674514);
            return;
        }
        // The parent's blocks are added first, and the preview view is added into
        // fl_preview_container after them.
        super.addActionBarBlock();
        Context context = getHostContext();
        // Without a host context nothing is built, so previewView stays null.
        if (context == null) {
            return;
        }
        previewView = new RoundCornerImageView(context);
        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The corner radius is 12 dp, converted to pixels for the current display.
        previewView.setCornerRadius(DisplayUtils8.dpToPx(getHostContext(), 12.0F));

        previewView.setRatio(0.75f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        ((FrameLayout) findView(R.id.fl_preview_container)).addView(previewView, layoutParams);
        // The view is added even when media is missing, which leaves an empty rounded frame.
        if (media == null) {
            return;
        }
        // Each listener callback below calls hideLoading, whether the load succeeds or fails.
        showLoading();
        Picasso.L0(getHostContext())
                .x0(media.localPath)
                .a0(new ResourceLoadListener2() {
                    @Override
                    public boolean onResourceReady(Object resource,
                                                   Object model, boolean isFirstResource, boolean isMemoryCacheHit) {
                        hideLoading();
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, Object model, boolean isFirstResource) {
                        // The toast says the image failed to load and asks the user to exit and
                        // retry.
                        showToast("图片加载失败，请退出重试");
                        hideLoading();
                        return false;
                    }
                })
                .Q(previewView);
    }

    @Override
    public void parseIntent(Intent intent) {
        ChangeQuickRedirect changeQuickRedirect = ImagePreviewPage.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 16027279)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 16027279);
            return;
        }
        // This replaces media with whatever PageRouter returns for the "input_media_data" key,
        // which may be null.
        media = (ImageData) PageRouter.getParcelableExtra(intent, "input_media_data");
    }
}
