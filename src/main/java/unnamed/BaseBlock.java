package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.utils.MediaDataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The root block of a UGC creator page. It reads the opening intent (readIntentArgs), asks for
 * the page's permissions once its view exists, and once they are granted reports the ability
 * ready (onAbilityInitSuccess) and the page shown (onFirstShow). A back press comes to
 * onBackPressed. The page ends through finishPage or one of the finishWith methods, which hand
 * the picked media back to the caller: JSON under "mediaList", the parcelables under
 * "media_data".
 */
public class BaseBlock extends DialogDelegate {
    public static final int REQUEST_PERMISSIONS = 0x7a31;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Saving an edited image to the album. */
    public String[] requiredPermissions = STORAGE_PERMISSIONS;
    /** Reading the media a preview or edit page shows. */
    public String[] permissions = STORAGE_PERMISSIONS;
    /** Reading the album. */
    public String[] defaultPermissions = STORAGE_PERMISSIONS;
    /** Reading the album for an app of type 1, which only reads. */
    public String[] alternatePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public String[] photoPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] videoPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] livePhotoPermissions = videoPermissions;
    /** Abilities that must be ready before onAbilityInitSuccess; none by default. */
    public String[] dependencyNames = new String[0];

    public MediaPickerOptions pickerConfig = AppConfig6.getOptions();
    public boolean abilityReady;
    public boolean firstShown;
    public boolean permissionsRequested;
    private boolean resumeBeforeAnswer;

    public BaseBlock() {
    }

    public BaseBlock(Fragment fragment) {
        super(fragment);
    }

    /**
     * Setup a page does when it is built, before it has a host.
     */
    public void initPage() {
        pickerConfig = AppConfig6.getOptions();
    }

    // ---- hooks ----

    public void readIntentArgs(Intent intent) {
    }

    public String[] getPermissions() {
        return new String[0];
    }

    /**
     * The text shown when a permission was refused; null shows nothing.
     */
    public String getPermissionRationale(String permission) {
        return null;
    }

    public String[] getDependencyNames() {
        return dependencyNames;
    }

    /**
     * Names of the page actions this block listens for; null for none.
     */
    public String[] getObservedActions() {
        return null;
    }

    /**
     * A page drawn under the status bar returns true.
     */
    public boolean isImmersive() {
        return false;
    }

    public void onAbilityInitSuccess() {
    }

    public void onFirstShow() {
    }

    /** Loads the page's data, once its permissions are granted. */
    public void initData() {
    }

    public void onResumeBlock() {
    }

    public void onDestroyBlock() {
    }

    public void addActionBarBlock() {
    }

    public void onBackPressed() {
        finishPage();
    }

    // ---- host ----

    public Activity getPageHost() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    public void addBlock(@IdRes int containerId, FragmentRootBlock child) {
        addChildBlock(containerId, child);
    }

    public void showLoading() {
        showDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }

    // ---- lifecycle ----

    @Override
    public void onIntentReceived(Intent intent) {
        super.onIntentReceived(intent);
        if (intent != null) {
            readIntentArgs(intent);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        if (isImmersive()) {
            applyImmersive();
        }
        addActionBarBlock();
        checkPermissions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A permission request pauses the page; its answer is read when the page comes back.
        if (!abilityReady && permissionsRequested && !resumeBeforeAnswer && getRootView() != null) {
            List<String> denied = getDeniedPermissions();
            if (denied.isEmpty()) {
                onPermissionsGranted();
            } else {
                String rationale = getPermissionRationale(denied.get(0));
                if (!TextUtils.isEmpty(rationale)) {
                    showToast(rationale);
                }
                finishPage();
                return;
            }
        }
        resumeBeforeAnswer = false;
        if (abilityReady) {
            onResumeBlock();
        }
    }

    @Override
    public void onDestroy() {
        onDestroyBlock();
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public boolean onCancelEvent() {
        onBackPressed();
        return true;
    }

    private void checkPermissions() {
        List<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            onPermissionsGranted();
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !permissionsRequested) {
            permissionsRequested = true;
            resumeBeforeAnswer = true;
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    private List<String> getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        Context context = getContext();
        String[] wanted = getPermissions();
        if (context == null || wanted == null) {
            return denied;
        }
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void onPermissionsGranted() {
        if (abilityReady) {
            return;
        }
        abilityReady = true;
        onAbilityInitSuccess();
        initData();
        if (!firstShown) {
            firstShown = true;
            onFirstShow();
        }
    }

    private void applyImmersive() {
        Activity activity = getActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // ---- the creator's other pages ----

    /** Request code of the video clip, filter and edit pages: they hand back a video. */
    public static final int REQUEST_VIDEO = 122;
    /** Request code of the image edit page: it hands back an image. */
    public static final int REQUEST_IMAGE = 121;

    /** Opens the clip page on the video. */
    public void openVideoClip(VideoData videoData) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("input_media_data", videoData);
        PageRouter.startPageForResult(getActivity(), "VIDEO_CLIP_PAGE", bundle, REQUEST_VIDEO);
    }

    /** Opens the filter page on the part of the video from start to end (ms). */
    public void openVideoFilter(VideoData videoData, long clipStartTime, long clipEndTime) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("input_media_data", videoData);
        bundle.putLong("clipStartTime", clipStartTime);
        bundle.putLong("clipEndTime", clipEndTime);
        PageRouter.startPageForResult(getActivity(), "VIDEO_FILTER_PAGE", bundle, REQUEST_VIDEO);
    }

    /**
     * Opens the video edit page on the video, keeping the range of an earlier clip; mode is the
     * router mode the page is opened with.
     */
    public void editVideo(VideoData videoData, @Nullable com.sankuai.waimai.ugc.creator.entity.inner.VideoClipData clipData,
                          boolean saveToAlbum, int mode) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("input_media_data", videoData);
        bundle.putBoolean("saveToAlbum", saveToAlbum);
        if (clipData != null) {
            bundle.putLong("clipStartTime", clipData.startTime);
            bundle.putLong("clipEndTime", clipData.endTime);
        }
        PageRouter.startPageWithMode(getActivity(), "UGC_VIDEO_EDIT_PAGE", bundle, REQUEST_VIDEO, mode);
    }

    /** Opens the image edit page on the image, or on its earlier edit when there is one. */
    public void editImage(ImageData imageData, @Nullable ImageData editedImage, boolean saveToAlbum) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("input_media_data", imageData);
        if (editedImage != null) {
            bundle.putParcelable("input_edit_media_data", editedImage);
        }
        bundle.putBoolean("saveToAlbum", saveToAlbum);
        PageRouter.startPageForResult(getActivity(), "UGC_IMAGE_EDIT_PAGE", bundle, REQUEST_IMAGE);
    }

    // ---- results ----

    /**
     * Closes the page as cancelled: the caller gets no media.
     */
    public void cancelPage() {
        finishWithMediaList(null, 0);
    }

    public void finishPage() {
        Activity activity = getActivity();
        if (ActivityUtils6.isActivityValid(activity)) {
            activity.finish();
        }
    }

    /**
     * Hands the media back to the caller and closes the page; a null list closes it as
     * cancelled.
     */
    public void finishWithMediaList(@Nullable List<MediaData> mediaList, int mediaType) {
        Activity activity = getActivity();
        if (!ActivityUtils6.isActivityValid(activity)) {
            return;
        }
        if (mediaList == null) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("mediaType", mediaType);
            data.putParcelableArrayListExtra("media_data", new ArrayList<>(mediaList));
            data.putExtra("mediaList", new Gson().toJson(MediaDataHelper.toOutputDataList(mediaList)));
            // the page that opened this one for one edited item reads it here
            if (mediaList.size() == 1) {
                data.putExtra("output_media_data", mediaList.get(0));
            }
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }

    public void finishWithImage(@Nullable ImageData imageData) {
        finishWithMediaList(imageData != null ? Collections.<MediaData>singletonList(imageData) : null, 1);
    }

    public void finishWithImages(@NonNull ArrayList<ImageData> images) {
        finishWithMediaList(new ArrayList<MediaData>(images), 1);
    }

    /**
     * Hands back the video with the clip range chosen (0 to 0 for the whole video).
     */
    public void finishWithVideo(@Nullable VideoData videoData, long clipStartTime, long clipEndTime) {
        Activity activity = getActivity();
        if (videoData == null || !ActivityUtils6.isActivityValid(activity)) {
            finishWithMediaList(null, 2);
            return;
        }
        Intent data = new Intent();
        data.putExtra("mediaType", 2);
        data.putExtra("clipStartTime", clipStartTime);
        data.putExtra("clipEndTime", clipEndTime);
        data.putExtra("input_media_data", videoData);
        data.putExtra("output_media_data", videoData);
        data.putParcelableArrayListExtra("media_data", new ArrayList<MediaData>(Collections.singletonList(videoData)));
        data.putExtra("mediaList", new Gson().toJson(MediaDataHelper.toOutputDataList(Collections.<MediaData>singletonList(videoData))));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
