/*
 * Holds recording settings built through RecordConfig2.Builder. Each numeric media setting is
 * resolved in three steps: a nonzero explicit value wins, otherwise the CamcorderProfile's value
 * is used if a profile was given, otherwise a fixed default applies. Frame size defaults also
 * depend on quality. Because 0 means unset, an explicit zero can never be requested for these
 * settings. The remaining getters return their stored values unchanged.
 */
package unnamed;

import android.media.CamcorderProfile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class RecordConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int audioBitRate;
    public int audioChannels;
    public int audioSampleRate;
    public File outputFile;
    public String outputPath;
    /**
     * Optional source of fallback values; when it is null, the getters fall back to constants
     * instead.
     */
    public CamcorderProfile profile;
    public int quality;
    public int rotation;
    public float speed;
    public int videoBitRate;

    static {
        com.meituan.android.paladin.a.c(-956547691513210972L);
    }

    /**
     * Example: with audioBitRate 0 and no profile, the result is 128000 bits per second; with a
     * profile, the profile's audioBitRate is returned.
     */
    public int getAudioBitRate() {
        int i = this.audioBitRate;
        if (i != 0) {
            return i;
        }
        CamcorderProfile camcorderProfile = this.profile;
        return camcorderProfile != null ? camcorderProfile.audioBitRate : 128000;
    }

    /**
     * With neither a value nor a profile, this gives 2 channels, and getAudioSampleRate gives
     * 48000 Hz.
     */
    public int getAudioChannels() {
        int i = this.audioChannels;
        if (i != 0) {
            return i;
        }
        CamcorderProfile camcorderProfile = this.profile;
        return camcorderProfile != null ? camcorderProfile.audioChannels : 2;
    }

    public int getAudioSampleRate() {
        int i = this.audioSampleRate;
        if (i != 0) {
            return i;
        }
        CamcorderProfile camcorderProfile = this.profile;
        return camcorderProfile != null ? camcorderProfile.audioSampleRate : 48000;
    }

    public int getVideoBitRate() {
        int i = this.videoBitRate;
        if (i != 0) {
            return i;
        }
        CamcorderProfile camcorderProfile = this.profile;
        // The fallback is 4000000 bits per second, and getFrameRate falls back to 30 frames per
        // second.
        return camcorderProfile != null ? camcorderProfile.videoBitRate : 4000000;
    }
    public int frameRate;
    public int frameWidth;
    public int frameHeight;
    public boolean stabilized;
    public boolean frontFacing;

    public int getFrameRate() {
        int i = this.frameRate;
        if (i != 0) {
            return i;
        }
        CamcorderProfile camcorderProfile = this.profile;
        return camcorderProfile != null ? camcorderProfile.videoFrameRate : 30;
    }

    public int getFrameWidth() {
        int i = this.frameWidth;
        if (i != 0) {
            return i;
        }
        CamcorderProfile camcorderProfile = this.profile;
        // Without a profile, quality 4 gives 480, quality 5 gives 1280, and any other quality,
        // including the default 0, gives 1920. getFrameHeight pairs these as 270, 720 and 1080. A
        // profile, when present, always takes precedence over quality.
        return camcorderProfile != null ? camcorderProfile.videoFrameWidth : this.quality == 4 ? 480 : this.quality == 5 ? 1280 : 1920;
    }

    public int getFrameHeight() {
        int i = this.frameHeight;
        if (i != 0) {
            return i;
        }
        CamcorderProfile camcorderProfile = this.profile;
        return camcorderProfile != null ? camcorderProfile.videoFrameHeight : this.quality == 4 ? 270 : this.quality == 5 ? 720 : 1080;
    }

    public RecordConfig2(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2391187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2391187);
            return;
        }
        // Every one of these assignments is overwritten by the builder copy below, so the
        // effective defaults are the Builder's: speed 1.0, zero numeric values and not stabilized.
        this.speed = 1.0f;
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.frameRate = 0;
        this.videoBitRate = 0;
        this.audioBitRate = 0;
        this.audioChannels = 0;
        this.audioSampleRate = 0;
        this.stabilized = false;
        this.rotation = 0;
        // Every setting except fileSize, which has no counterpart here, is copied from the
        // builder. Later builder changes do not alter this object's fields, although profile and
        // outputFile remain references to the same objects.
        this.profile = builder.profile;
        this.outputFile = builder.outputFile;
        this.frontFacing = builder.frontFacing;
        this.stabilized = builder.stabilized;
        this.speed = builder.speed;
        this.frameWidth = builder.frameWidth;
        this.frameHeight = builder.frameHeight;
        this.frameRate = builder.frameRate;
        this.videoBitRate = builder.videoBitRate;
        this.audioBitRate = builder.audioBitRate;
        this.audioChannels = builder.audioChannels;
        this.audioSampleRate = builder.audioSampleRate;
        this.quality = builder.quality;
        this.outputPath = builder.outputPath;
        this.rotation = builder.rotation;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    public int getRotation() {
        return this.rotation;
    }

    public File getOutputFile() {
        return this.outputFile;
    }

    public float getSpeed() {
        return this.speed;
    }

    public boolean isStabilized() {
        return this.stabilized;
    }

    public boolean isFrontFacing() {
        return this.frontFacing;
    }

    /**
     * Mutable builder whose setters return this for chaining. profile, stabilized and the bit rate
     * and audio fields have no setter and can only be set by assigning the public fields directly.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int audioBitRate;
        public int audioChannels;
        public int audioSampleRate;
        public int fileSize;
        public File outputFile;
        public String outputPath;
        public CamcorderProfile profile;
        public int quality;
        public int rotation;
        public float speed;
        public int videoBitRate;
        public int frameRate;
        public int frameWidth;
        public int frameHeight;
        public boolean stabilized;
        public boolean frontFacing;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2054051)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2054051);
                return;
            }
            this.stabilized = false;
            this.speed = 1.0f;
            this.frameWidth = 0;
            this.frameHeight = 0;
            this.frameRate = 0;
            this.videoBitRate = 0;
            this.audioBitRate = 0;
            this.fileSize = 0;
            this.audioChannels = 0;
            this.audioSampleRate = 0;
            this.rotation = 0;
        }

        /**
         * Each call creates a new RecordConfig2 from the current field values, so one builder can
         * produce several configs.
         */
        public RecordConfig2 build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16729694)) {
                return (RecordConfig2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16729694);
            }
            return new RecordConfig2(this);
        }

        public Builder setFrameHeight(int i) {
            this.frameHeight = i;
            return this;
        }

        public Builder setFrameWidth(int i) {
            this.frameWidth = i;
            return this;
        }

        public Builder setFrameRate(int i) {
            this.frameRate = i;
            return this;
        }

        public Builder setOutputPath(String str) {
            this.outputPath = str;
            return this;
        }

        /**
         * quality affects frame size only when no profile is set; 4 and 5 are the values that
         * getFrameWidth and getFrameHeight distinguish.
         */
        public Builder setQuality(int i) {
            this.quality = i;
            return this;
        }

        /**
         * There is no range check; the value is stored exactly as given.
         */
        public Builder setSpeed(float f) {
            this.speed = f;
            return this;
        }

        public Builder setFrontFacing(boolean z) {
            this.frontFacing = z;
            return this;
        }

        public Builder setRotation(int i) {
            this.rotation = i;
            return this;
        }

        public Builder setOutputFile(File file) {
            this.outputFile = file;
            return this;
        }
    }
}
