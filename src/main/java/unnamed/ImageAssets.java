/*
 * Holds a fixed set of remote image URLs. The constructor gives every public field a PNG address
 * on one image host and path prefix, and callers read or overwrite the fields directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageAssets {
    /**
     * Static hook consulted by the constructor's PatchProxy check. When that check returns true,
     * the constructor returns before any field is set, leaving every URL field null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields stay null until the constructor body assigns them; nothing in this class
     * reloads or validates them afterwards.
     */
    public String arrowUrl;
    public String defaultBgUrl;
    public String entranceArrowDownUrl;
    public String entranceArrowUpUrl;
    public String greatUrl;
    public String internalArrowDownUrl;
    public String internalArrowUpUrl;
    public String lineDownUrl;
    public String lineTranUrl;
    public String lineUpUrl;
    public String lineUrl;
    public String partImageMainUrl;
    public String partImageXiaodaiUrl;
    public String pointDownUrl;
    public String pointUpUrl;
    public String starBgUrl;
    public String xiaodaiBigUrl;
    public String xiaodaiLittleUrl;
    public String xiaodaiUrl;

    static {
        com.meituan.android.paladin.a.c(-5550705696431965887L);
    }

    public ImageAssets() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5440667)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5440667);
            return;
        }
        // Each assignment is a fixed string with no runtime input, so every instance built by this
        // body holds equal URLs. To change an image, edit the string here or overwrite the field
        // on the instance. Only the xiaodaiBigUrl entry names an @2x file; the rest carry no
        // density suffix.
        this.pointDownUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/b48d44973f56b0d2/sg_point_down_2.png";
        this.pointUpUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/1cfba724fde8789f/sg_point_up.png";
        this.greatUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/4305a3007082f749/sg_great.png";
        this.defaultBgUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/75af6823e7169d32/sg_default_bg.png";
        this.lineUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/379de4e40b1671b0/dc_line.png";
        this.lineTranUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/6ff9572ff3b93a85/dc_line_tran.png";
        this.arrowUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/923bfe81241544c8/content_arrow.png";
        this.starBgUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/22d0367ce60a56ef/stard_bg.png";
        this.xiaodaiUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/a3aed96c5284fe0d/sg_xiaodai.png";
        this.xiaodaiLittleUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/056a6a49e080179b/sg_xiaodai_little.png";
        this.partImageMainUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/3435b03973fc76dc/part_image_main.png";
        this.partImageXiaodaiUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/5b84293750ee7f1d/part_image_xiaodai.png";
        this.lineUpUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/d498509f2c20c684/img_line_up.png";
        this.lineDownUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/c144b06905c2d122/img_line_down.png";
        this.xiaodaiBigUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/c7e89f41a07f9afe/sg_xiaodai_big@2x.png";
        this.internalArrowDownUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/e8a83358a350389e/stand_internal_arrow_down.png";
        this.internalArrowUpUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/56b163dd7d4040e6/stand_internal_arrow_up.png";
        this.entranceArrowDownUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/c1c73c579a196240/stand_entrance_arrow_down.png";
        this.entranceArrowUpUrl = "https://assets.example/v1/mss_BUCKET_ID/pic-manager/cf87916f466b6828/stand_entrance_arrow_up.png";
    }
}
