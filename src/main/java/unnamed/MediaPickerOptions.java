package unnamed;

import android.content.Intent;

/**
 * What the caller asked of the UGC creator, read from the intent that opened its first page:
 * the calling app, the media type and count, the duration range (extras in seconds) and the
 * privacy token for media access.
 */
public class MediaPickerOptions {
    private int appId;
    private int appType;
    private String appName = "";
    private String source = "";
    private String abilityType = "";
    private String permissionToken = "";
    private String albumTitle = "";
    private int mediaType;
    private int maxPicCount = 1;
    private int minSelectDuration;
    private int maxSelectDuration;
    private boolean enableAlbumVideoClip;

    public static MediaPickerOptions fromIntent(Intent intent) {
        MediaPickerOptions options = new MediaPickerOptions();
        if (intent == null) {
            return options;
        }
        options.appId = PageRouter.getIntExtra(intent, "appId", 0);
        options.appType = PageRouter.getIntExtra(intent, "appType", 0);
        options.appName = PageRouter.getStringExtra(intent, "appName", "");
        options.source = PageRouter.getStringExtra(intent, "source", String.valueOf(PageRouter.getIntExtra(intent, "biz", 0)));
        options.abilityType = PageRouter.getStringExtra(intent, "abilityType", "");
        options.permissionToken = PageRouter.getStringExtra(intent, "permissionToken", "");
        options.albumTitle = PageRouter.getStringExtra(intent, "albumTitle", "");
        options.mediaType = PageRouter.getIntExtra(intent, "mediaType", 0);
        options.maxPicCount = Math.max(PageRouter.getIntExtra(intent, "maxMediaCount", 1), 1);
        options.minSelectDuration = Math.max(PageRouter.getIntExtra(intent, "minSelectDuration", 0), 0);
        options.maxSelectDuration = PageRouter.getIntExtra(intent, "maxSelectDuration", 0);
        options.enableAlbumVideoClip = PageRouter.getBooleanExtra(intent, "enableAlbumVideoClip", false);
        return options;
    }

    public int getAppId() {
        return appId;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppName() {
        return appName;
    }

    public String getSource() {
        return source;
    }

    public String getAbilityType() {
        return abilityType;
    }

    public String getPermissionToken() {
        return permissionToken;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getMaxPicCount() {
        return maxPicCount;
    }

    /** In milliseconds. */
    public long getMinSelectDuration() {
        return minSelectDuration * 1000L;
    }

    /** In milliseconds; no upper limit when the caller set none. */
    public long getMaxSelectDuration() {
        return maxSelectDuration > 0 ? maxSelectDuration * 1000L : Long.MAX_VALUE;
    }

    public boolean getEnableAlbumVideoClip() {
        return enableAlbumVideoClip;
    }
}
