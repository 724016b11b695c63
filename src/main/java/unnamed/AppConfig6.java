package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * The UGC creator's settings for the running page flow: the picker options read from the
 * opening intent, the page and event ids its pages report, the tracking ids of the camera,
 * preview and export reports, and the host's presenter. The host sets the ids; an id left
 * unset is not reported.
 */
public class AppConfig6 {
    private static final AppConfig6 instance = new AppConfig6();
    private static MediaPickerOptions options = new MediaPickerOptions();
    private static PageConfigs pageConfigs = new PageConfigs();
    private static Presenter presenter;

    // camera page
    public String pageName;
    public String closeClickId;
    public String captureClickId;
    public String flashClickId;
    public String livePhotoClickId;
    public String switchCameraClickId;
    public String livePhotoViewId;
    // mixed media preview
    public String cid;
    public String livePhotoSwitchBid;
    public String livePhotoViewBid;
    public String imageViewBid;
    public String pageId;
    public String video3sEventId;
    public String video90EventId;
    // export reports
    public String customPageBid;
    public String customPageExtraBid;
    public String customPageCid;
    public String defaultPageCid;
    public String eventPageBid;
    public String eventPageCid;
    public String fragmentAppearBid;
    public String fragmentAppearExtraBid;
    public String fragmentAppearCid;
    public String fragmentViewBid;
    public String fragmentViewCid;
    public String previewPageCid;
    public String previewExitBid;
    public String videoFiltersBid;
    public String videoFiltersCid;
    public String customInfo;

    public static AppConfig6 getInstance() {
        return instance;
    }

    public static PageConfigs getPageConfigs() {
        return pageConfigs;
    }

    public static void setPageConfigs(PageConfigs configs) {
        if (configs != null) {
            pageConfigs = configs;
        }
    }

    public static MediaPickerOptions getOptions() {
        return options;
    }

    public static void setOptions(MediaPickerOptions pickerOptions) {
        if (pickerOptions != null) {
            options = pickerOptions;
        }
    }

    /**
     * The calling app's identity (id, name, type) as the opening intent gave it.
     */
    public static MediaPickerOptions getAppInfo() {
        return options;
    }

    public static Presenter getPresenter() {
        return presenter;
    }

    public static void setPresenter(Presenter hostPresenter) {
        presenter = hostPresenter;
    }

    /**
     * The token the caller passed for privacy-checked media access.
     */
    public String getPrivacyToken() {
        return options.getPermissionToken();
    }

    public String getCustomInfo() {
        return customInfo;
    }

    /**
     * Opens the creator page registered under the key, keeping the options already read.
     */
    public void route(Context context, String pageKey, @Nullable Bundle bundle, int requestCode) {
        PageRouter.startPageWithMode(context, pageKey, bundle, requestCode, 1);
    }
}
