/*
 * Serializable ad record: public fields with a few accessors, plus checks that classify the
 * creative and decide whether the ad is usable. The constructor, `setId`, `setStartTime`,
 * `setEndTime` and the four `is*` methods each first ask `PatchProxy.isSupport` whether a
 * replacement applies. If one does, they hand the call to `accessDispatch` and skip their own
 * body. `isValid` requires a non-empty url. It then tests the large-image fields when `largeAb` is
 * "new", and otherwise the image or video fields through `isImageResouce` and `isVideoResouce`.
 */
package com.meituan.adview.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.android.turbo.annotations.JsonType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.Serializable;
import java.util.List;

@Keep
@JsonType
public class Advert implements Serializable {

    public static final int ADVERT_TYPE_DIANPING = 10000;
    /**
     * Static hook passed to every patch check in this class; the getters and most setters never
     * consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String resourceType;
    public int contentType;
    public String name;
    public String subject;
    public int closable;
    public long id;
    public String title;
    public String text;
    public String commonTitle;
    public String url;
    public String app;
    public String url1;
    public String url2;
    public String imgUrl;
    public String bigImgUrl;
    public int type;
    public String typeDesc;
    public String lat;
    public String lng;
    public String tel;
    public String mp4Url;
    public String adMark;

    public int level;
    public long startTime;
    public long endTime;
    public int newUser;
    public String rankTrace;
    public String msg;

    public String pkg;
    public String to;
    public int topicsId;
    public List<Integer> standIdList;

    /**
     * Marked `transient`, so Java serialization skips it, and a deserialized copy holds null until
     * `setImage` is called.
     */
    public transient File image;

    public String largeAb;
    public String play;

    public String largeImgUrl;
    public String largeImgTone;
    public String finalImageUrl;

    public String impUrl;
    public String clickUrl;
    public String monitorImpUrl;
    public String monitorClickUrl;

    static {
        b.a("");
    }

    public Advert() {
        // 热修复补丁入口
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Advert.changeQuickRedirect;
        // When a patch applies, the constructor returns early and the five defaults below are
        // never set, leaving those fields null.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        // Only these five strings start empty instead of null; every other reference field starts
        // null.
        name = "";
        commonTitle = "";
        app = "";
        imgUrl = "";
        typeDesc = "";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClosable() {
        return closable;
    }

    public void setClosable(int closable) {
        this.closable = closable;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        Object[] params = new Object[]{new Long(id)};
        ChangeQuickRedirect changeQuickRedirect = Advert.changeQuickRedirect;
        // When a patch applies, the `id` field is left unchanged.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        this.id = id;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNewUser() {
        return newUser;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        Object[] params = new Object[]{new Long(startTime)};
        ChangeQuickRedirect changeQuickRedirect = Advert.changeQuickRedirect;
        // Like `setId` and `setEndTime`, this setter skips its assignment when a patch applies,
        // while the matching getter reads the field directly.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        Object[] params = new Object[]{new Long(endTime)};
        ChangeQuickRedirect changeQuickRedirect = Advert.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        this.endTime = endTime;
    }

    public List<Integer> getStandIdList() {
        return standIdList;
    }

    public void setStandIdList(List<Integer> standIdList) {
        this.standIdList = standIdList;
    }

    public File getImage() {
        return image;
    }

    public void setImage(File image) {
        this.image = image;
    }

    public String getCommonTitle() {
        return commonTitle;
    }

    public void setCommonTitle(String commonTitle) {
        this.commonTitle = commonTitle;
    }

    public String getAdMark() {
        return adMark;
    }

    public void setAdMark(String adMark) {
        this.adMark = adMark;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getPlay() {
        return play;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }

    public int getTopicsId() {
        return topicsId;
    }

    public void setTopicsId(int topicsId) {
        this.topicsId = topicsId;
    }

    public boolean isImageResouce() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Advert.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            // The patch result comes back as an `Object` and is cast to `Boolean`, then unboxed on
            // return.
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }
        // Image is the fallback category: true whenever neither the video nor the large-image
        // check holds. For example, `largeAb` "new" with both large fields set makes this false.
        return !isVideoResouce() && !isLargeImageResouce();
    }

    public boolean isVideoResouce() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Advert.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }
        return !TextUtils.isEmpty(resourceType) && TextUtils.equals(resourceType, "");
    }

    public String getRankTrace() {
        return rankTrace;
    }

    public boolean isLargeImageResouce() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Advert.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }
        // All three must hold: `largeAb` exactly "new" (`TextUtils.equals` accepts null), and
        // non-empty `largeImgUrl` and `largeImgTone`. For example, "new" with a null
        // `largeImgTone` gives false.
        return TextUtils.equals(largeAb, "new") && !TextUtils.isEmpty(largeImgUrl) && !TextUtils.isEmpty(largeImgTone);
    }

    public boolean isValid() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Advert.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }
        // An empty or null url makes the ad invalid before any other field is read. In the else
        // branch `largeAb` is not "new", so `isLargeImageResouce` is false there, and the image
        // case reduces to a non-empty `imgUrl` with `isVideoResouce` false.
        if (!TextUtils.isEmpty(url)) {
            //判断当前是否是大图橱窗样式
            if (TextUtils.equals(largeAb, "new")) {
                // The same test as `isLargeImageResouce`. For example, url set, `largeAb` "new",
                // `largeImgUrl` set and `largeImgTone` empty gives false.
                return !TextUtils.isEmpty(largeImgUrl) && !TextUtils.isEmpty(largeImgTone);
            } else {
                //图片广告和视频广告检查
                return (!TextUtils.isEmpty(imgUrl) && isImageResouce()) || (!TextUtils.isEmpty(mp4Url) && isVideoResouce());
            }
        }
        return false;
    }


}
