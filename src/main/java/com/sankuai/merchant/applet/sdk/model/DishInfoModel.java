/*
 * Describes a dish: its name, a main picture, and tag lists for taste, practise and material. It
 * also holds video entries with frame and video URLs, and picture entries with an image URL and
 * text. Each piece is a private field with a plain getter and setter, and nothing is validated or
 * derived.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class DishInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 菜品名称
    private String name;
    //主图Url
    private MainPicModel mainPic;
    //菜品标签
    private FoodTag tag;
    /**
     * Null until set; each entry pairs a frame image URL with a video URL.
     */
    private List<VideoModel> videoDesc;
    /**
     * Null until set; each entry pairs an image URL with a description text.
     */
    private List<PicTextModel> picDesc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MainPicModel getMainPic() {
        return mainPic;
    }

    public void setMainPic(MainPicModel mainPic) {
        this.mainPic = mainPic;
    }

    public FoodTag getTag() {
        return tag;
    }

    public void setTag(FoodTag tag) {
        this.tag = tag;
    }

    public List<VideoModel> getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(List<VideoModel> videoDesc) {
        this.videoDesc = videoDesc;
    }

    public List<PicTextModel> getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(List<PicTextModel> picDesc) {
        this.picDesc = picDesc;
    }


    /**
     * An inner class rather than a static one, so an instance needs an enclosing DishInfoModel, as
     * in dish.new MainPicModel(). The same holds for FoodTag, VideoModel and PicTextModel.
     */
    @Keep
    public class MainPicModel {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Keeps three independent string lists; any of them may be null while the others are set.
     */
    @Keep
    public class FoodTag {
        private List<String> taste;
        private List<String> practise;
        private List<String> material;

        public List<String> getTaste() {
            return taste;
        }

        public void setTaste(List<String> taste) {
            this.taste = taste;
        }

        public List<String> getPractise() {
            return practise;
        }

        public void setPractise(List<String> practise) {
            this.practise = practise;
        }

        public List<String> getMaterial() {
            return material;
        }

        public void setMaterial(List<String> material) {
            this.material = material;
        }
    }

    /**
     * Holds two URLs as plain strings, with no check that either is present or well formed.
     */
    @Keep
    public class VideoModel {
        private String frameUrl;
        private String videoUrl;

        public String getFrameUrl() {
            return frameUrl;
        }

        public void setFrameUrl(String frameUrl) {
            this.frameUrl = frameUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Shares the imgUrl field name with MainPicModel but adds a desc string.
     */
    @Keep
    public class PicTextModel {
        private String imgUrl;
        private String desc;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
