package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * One channel of the share panel (WeChat, QQ, copy link, a custom image channel, ...): its channel
 * type bit, icon, label and tag, with an optional tip shown above it and, for custom channels, a
 * network icon and the key of the custom config that made it.
 */
public class NetworkRequestInfo {

    private final int type;
    private final int iconRes;
    private final String title;
    private final String tag;
    private final String imageUrl;
    private int subType;
    private String tip;
    private String key;
    private String channelName;
    private String imagePath;
    private Drawable drawable;

    public NetworkRequestInfo(int type, int iconRes, String title, String tag) {
        this(type, iconRes, title, tag, null);
    }

    public NetworkRequestInfo(int type, int iconRes, String title, String tag, String imageUrl) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.tag = tag;
        this.imageUrl = imageUrl;
    }

    public NetworkRequestInfo withTip(String tip) {
        this.tip = tip;
        return this;
    }

    public NetworkRequestInfo withKey(String key) {
        this.key = key;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The name shown under the icon: the business's own name for the channel when it gave one,
     * else the channel's title.
     */
    public String getLabel() {
        return TextUtils.isEmpty(channelName) ? title : channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The channel's tag ("wx", "qq", "copy", ...), the value reported for it.
     */
    public String getData() {
        return tag;
    }

    public String getTip() {
        return tip;
    }

    public String getKey() {
        return key;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isNetworkImage() {
        return !TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http");
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
