/*
 * Holds one dish as a tree of plain data objects: a name, a tag group of taste, material and
 * practise string lists, one main picture, and ordered lists of picture-with-text and video
 * entries. Each getter and setter stores or returns the reference exactly as given, with no
 * copying or checks, so any field never set stays null. @Keep stops code shrinking from removing
 * or renaming these classes and members, which matters when fields are filled by name.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DishInfoModel {
    private String name;
    private FoodTag tag;
    private MainPicModel mainPic;

    /**
     * A null list and an empty list are separate states here, since getPicDesc and getVideoDesc
     * return whatever was last set.
     */
    private List<PicTextModel> picDesc;
    private List<VideoModel> videoDesc;

    public List<PicTextModel> getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(List<PicTextModel> picDesc) {
        this.picDesc = picDesc;
    }

    public List<VideoModel> getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(List<VideoModel> videoDesc) {
        this.videoDesc = videoDesc;
    }

    public FoodTag getTag() {
        return tag;
    }

    public void setTag(FoodTag tag) {
        this.tag = tag;
    }

    public MainPicModel getMainPic() {
        return mainPic;
    }

    public void setMainPic(MainPicModel mainPic) {
        this.mainPic = mainPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * FoodTag and the three sibling classes below are inner, not static, classes, so creating one
     * in plain Java needs an enclosing DishInfoModel, as in dish.new FoodTag().
     */
    @Keep
    public class FoodTag {
        private List<String> taste;
        private List<String> material;
        private List<String> practise;

        public List<String> getTaste() {
            return taste;
        }

        public void setTaste(List<String> taste) {
            this.taste = taste;
        }

        public List<String> getMaterial() {
            return material;
        }

        public void setMaterial(List<String> material) {
            this.material = material;
        }

        public List<String> getPractise() {
            return practise;
        }

        public void setPractise(List<String> practise) {
            this.practise = practise;
        }
    }

    @Keep
    public class VideoModel {
        private String videoUrl;
        private String frameUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getFrameUrl() {
            return frameUrl;
        }

        public void setFrameUrl(String frameUrl) {
            this.frameUrl = frameUrl;
        }
    }

    /**
     * MainPicModel carries a single image URL, while PicTextModel pairs an image URL with its
     * description text.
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
