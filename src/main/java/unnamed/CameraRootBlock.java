package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

import java.util.Collections;

/**
 * The root block of a camera page. Once the camera permissions are granted it sets the camera
 * up (setupCamera). A taken photo or video is persisted: copied into the phone's album when
 * asked, then handed back to the caller, or to a follow-up step when one is given. Leaving
 * through exitCamera hands back nothing.
 */
public class CameraRootBlock extends BaseBlock {
    /** Set while a capture is being persisted, so a second one waits. */
    public boolean persisting;

    static {
        com.meituan.android.paladin.a.c(-2745260341658813109L);
    }

    public CameraRootBlock() {
    }

    public CameraRootBlock(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String[] getPermissions() {
        return photoPermissions;
    }

    @Override
    public void onAbilityInitSuccess() {
        setupCamera();
    }

    /**
     * Whether the page shows its own close button; without one the page is left by back.
     */
    public boolean hasCloseButton() {
        return false;
    }

    /**
     * Builds the camera once its permissions are granted; the page starts ready to capture.
     */
    public void setupCamera() {
        resetCapture();
    }

    /**
     * Ready for the next capture: nothing is being persisted and no loading shows.
     */
    public void resetCapture() {
        persisting = false;
        hideLoading();
    }

    /**
     * The page comes back to the front: unless a capture is still being persisted, it is ready
     * to capture again.
     */
    public void resumePreview() {
        if (!persisting) {
            resetCapture();
        }
    }

    public void exitCamera() {
        finishWithMediaList(null, 0);
    }

    @Override
    public void onBackPressed() {
        exitCamera();
    }

    /**
     * Shows the fragment (the camera preview) in the container, which needs an id.
     */
    public void attachFragment(ViewGroup container, Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        if (container == null || fragment == null || manager == null) {
            return;
        }
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        manager.beginTransaction().replace(container.getId(), fragment).commitNowAllowingStateLoss();
    }

    /**
     * Shows a block (the camera preview) in the container, as a child of this page.
     */
    public void attachFragment(ViewGroup container, FragmentRootBlock block) {
        if (container != null && block != null) {
            addChildBlock(container, block);
        }
    }

    /**
     * The child block of this page that does the given part (the camera's RecordController), or
     * null when there is none.
     */
    public <T> T getComponent(Class<T> type) {
        for (FragmentRootBlock child : childBlocks) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    public void persistImage(ImageData imageData, @Nullable Runnable nextStep, boolean saveToAlbum, int sourceType) {
        persistMedia(imageData, nextStep, saveToAlbum, sourceType, false, 1);
    }

    public void persistVideo(VideoData videoData, @Nullable Runnable nextStep, boolean saveToAlbum, int sourceType) {
        persistMedia(videoData, nextStep, saveToAlbum, sourceType, true, 2);
    }

    /**
     * Copies the file into the album off the main thread when asked, then runs the next step,
     * or without one hands the media back and closes the page.
     */
    private void persistMedia(final MediaData media, @Nullable final Runnable nextStep, final boolean saveToAlbum,
                              int sourceType, final boolean isVideo, final int mediaType) {
        if (media == null || persisting) {
            return;
        }
        persisting = true;
        media.sourceType = sourceType;
        showLoading();
        final String path = !TextUtils.isEmpty(media.localPath) ? media.localPath : media.identifier;
        final Activity activity = getActivity();
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (saveToAlbum && activity != null) {
                    MediaFileUtil.saveToMediaStore(activity, path, isVideo);
                }
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!persisting) {
                            return;
                        }
                        persisting = false;
                        hideLoading();
                        if (nextStep != null) {
                            nextStep.run();
                        } else {
                            finishWithMediaList(Collections.singletonList(media), mediaType);
                        }
                    }
                });
            }
        });
    }
}
