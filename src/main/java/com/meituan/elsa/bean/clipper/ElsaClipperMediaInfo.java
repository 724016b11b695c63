package com.meituan.elsa.bean.clipper;

import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaClipperMediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * One clip placed on a track of an edit: its file, kind, length (ms), place and size, its turn and
 * scale, and the effects and text laid over it. Made through {@link Builder}.
 */
public class ElsaClipperMediaInfo {
    public String mediaId;
    public String assetId;
    public String filePath;
    public ElsaClipperMediaType elsaClipperMediaType;
    public double duration;
    public int x;
    public int y;
    public int width;
    public int height;
    /** The turn (degrees) the file itself carries, e.g. a photo's orientation. */
    public int rotate;
    /** The turn (degrees) the user gave the clip on the edit. */
    public double clipperRotate;
    public int index;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /** Place and size as parts (0..1) of the output frame. */
    public float normalX;
    public float normalY;
    public float normalWidth;
    public float normalHeight;
    public boolean isVisible = true;
    public boolean isLock;
    public String textAttributes;
    public List<ElsaEffectInfo> effectInfos = new ArrayList<>();

    public ElsaClipperMediaInfo() {
    }

    public ElsaClipperMediaInfo(Builder builder) {
        this.mediaId = builder.mediaId;
        this.assetId = builder.assetId;
        this.filePath = builder.filePath;
        this.elsaClipperMediaType = builder.elsaClipperMediaType;
        this.duration = builder.duration;
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
        this.rotate = builder.rotate;
        this.clipperRotate = builder.clipperRotate;
        this.index = builder.index;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getFilePath() {
        return filePath;
    }

    public ElsaClipperMediaType getElsaClipperMediaType() {
        return elsaClipperMediaType;
    }

    public double getDuration() {
        return duration;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotate() {
        return rotate;
    }

    public int getIndex() {
        return index;
    }

    public void updateDuration(int duration) {
        this.duration = duration;
    }

    public void updateScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Takes the clip's place and size, given in view pixels, into the player area at
     * (playerX, playerY) of playerWidth x playerHeight: the normal values are the parts of that
     * area, and x, y, width and height become output pixels (outputWidth x outputHeight).
     */
    public void updateNormalCoord(int playerX, int playerY, int playerWidth, int playerHeight, int outputWidth, int outputHeight) {
        if (playerWidth <= 0 || playerHeight <= 0) {
            return;
        }
        normalX = (x - playerX) * 1.0f / playerWidth;
        normalY = (y - playerY) * 1.0f / playerHeight;
        normalWidth = width * 1.0f / playerWidth;
        normalHeight = height * 1.0f / playerHeight;
        x = Math.round(normalX * outputWidth);
        y = Math.round(normalY * outputHeight);
        width = Math.round(normalWidth * outputWidth);
        height = Math.round(normalHeight * outputHeight);
    }

    public static class Builder {
        public String mediaId;
        public String assetId;
        public String filePath;
        public ElsaClipperMediaType elsaClipperMediaType = ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_VIDEO;
        public double duration;
        public int x;
        public int y;
        public int width;
        public int height;
        public int rotate;
        public double clipperRotate;
        public int index;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setAssetId(String assetId) {
            this.assetId = assetId;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setElsaClipperMediaType(ElsaClipperMediaType type) {
            this.elsaClipperMediaType = type;
            return this;
        }

        public Builder setDuration(double duration) {
            this.duration = duration;
            return this;
        }

        public Builder setXValue(int x) {
            this.x = x;
            return this;
        }

        public Builder setYValue(int y) {
            this.y = y;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotate(int rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder setClipperRotate(double clipperRotate) {
            this.clipperRotate = clipperRotate;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public ElsaClipperMediaInfo build() {
            return new ElsaClipperMediaInfo(this);
        }
    }
}
