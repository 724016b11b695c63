/*
 * Describes one graffiti drawing style as an immutable-by-convention value object filled through a
 * fluent Builder. The Builder starts from fixed defaults, and its setters for thickness and width
 * clamp their inputs. build() copies the Builder's fields into a new GraffitiStyle through the
 * Builder's static getters. Readers then take the stored ARGB color either as a whole or as
 * separate channels scaled to 0.0 to 1.0.
 */
package unnamed;

import android.graphics.Color;

import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.enumation.GraffitiType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GraffitiStyle {
    /**
     * Every method that checks this field with PatchProxy.isSupport, using that method's numeric
     * id, returns whatever PatchProxy.accessDispatch yields when the check passes, and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1249939766853902133L);
    }

    public ElsaTrackInfo trackInfo;
    public ElsaClipperMediaInfo mediaInfo;
    public GraffitiType.ElsaClipperGraffitiBoardType boardType;
    public int color;
    public float width;
    public int thickness;
    public boolean enabled;

    /**
     * Copies the seven Builder fields as they are, with no validation of its own, so clamping
     * happens only in the Builder setters. If the dispatch branch is taken, the fields keep Java
     * defaults: null, 0 and false. trackInfo and mediaInfo are shared references, not copies.
     */
    public GraffitiStyle(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 858481)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 858481);
            return;
        }
        this.trackInfo = Builder.getTrackInfo(builder);
        this.mediaInfo = Builder.getMediaInfo(builder);
        this.boardType = Builder.getBoardType(builder);
        this.color = Builder.getColor(builder);
        this.width = Builder.getWidth(builder);
        this.thickness = Builder.getThickness(builder);
        this.enabled = Builder.isEnabled(builder);
    }

    public GraffitiType.ElsaClipperGraffitiBoardType getBoardType() { return this.boardType; }

    /**
     * Color.alpha takes the top byte of the ARGB int (0 to 255), and dividing by 255f maps it to
     * 0.0 to 1.0. For example, the default Color.WHITE gives 255/255 = 1.0, and 0x80FF0000 gives
     * 128/255 ≈ 0.502.
     */
    public float getAlpha(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15477391)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15477391);
        }
        return Color.alpha(color)/255f;
    }

    /**
     * Uses the lowest byte of the color. For 0x80FF0000 this is 0, so the method returns 0.0.
     */
    public float getBlue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 98331)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 98331);
        }
        return Color.blue(color)/255f;
    }

    /**
     * Uses the second-lowest byte, scaled the same way as the other channels.
     */
    public float getGreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12696253)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12696253);
        }
        return Color.green(color)/255f;
    }

    /**
     * Uses the byte just below alpha. For 0x80FF0000 this is 255, which gives 1.0.
     */
    public float getRed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8779832)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8779832);
        }
        return Color.red(color)/255f;
    }

    public ElsaClipperMediaInfo getMediaInfo() { return this.mediaInfo; }

    public int getThickness() { return this.thickness; }

    public ElsaTrackInfo getTrackInfo() { return this.trackInfo; }

    public float getWidth() { return this.width; }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Mutable accumulator for a GraffitiStyle. Its setters return the same Builder so calls can be
     * chained, and it can be reused to build several styles.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ElsaTrackInfo trackInfo;
        public ElsaClipperMediaInfo mediaInfo;
        public GraffitiType.ElsaClipperGraffitiBoardType boardType;
        public int color;
        public float width;
        public int thickness;
        public boolean enabled;

        /**
         * Defaults are the normal board type, opaque white, width 10, thickness 5 and disabled.
         * trackInfo and mediaInfo stay null until set.
         */
        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6590244)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6590244);
                return;
            }
            this.boardType = GraffitiType.ElsaClipperGraffitiBoardType.ELSA_CLIPPER_GRAFFITI_NORMAL;
            this.color = Color.WHITE;
            this.width = 10f;
            this.thickness = 5;
            this.enabled = false;
        }

        /**
         * These static accessors are how the GraffitiStyle constructor reads each Builder field.
         */
        public static ElsaTrackInfo getTrackInfo(GraffitiStyle.Builder builder) {
            return builder.trackInfo;
        }

        public static ElsaClipperMediaInfo getMediaInfo(GraffitiStyle.Builder builder) {
            return builder.mediaInfo;
        }

        public static GraffitiType.ElsaClipperGraffitiBoardType getBoardType(GraffitiStyle.Builder builder) {
            return builder.boardType;
        }

        public static int getColor(GraffitiStyle.Builder builder) { return builder.color; }

        public static float getWidth(GraffitiStyle.Builder builder) { return builder.width; }

        public static int getThickness(GraffitiStyle.Builder builder) { return builder.thickness; }

        public static boolean isEnabled(GraffitiStyle.Builder builder) {
            return builder.enabled;
        }


        /**
         * Each call creates a new GraffitiStyle. Changing the Builder's primitive fields later
         * does not affect styles already built.
         */
        public GraffitiStyle build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8843796)) {
                return (GraffitiStyle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8843796);
            }
            return new GraffitiStyle(this);
        }

        /**
         * Accepts null without a check, and the constructor copies a null board type as it is.
         */
        public Builder setBoardType(GraffitiType.ElsaClipperGraffitiBoardType boardType) {
            this.boardType = boardType;
            return this;
        }

        /**
         * Expects a full ARGB int, so a value with a zero alpha byte gives getAlpha() 0.0.
         */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setMediaInfo(ElsaClipperMediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        /**
         * Clamps thickness to the range 1 to 10. For example, 0 becomes 1, 15 becomes 10 and 7
         * stays 7.
         */
        public Builder setThickness(int thickness) {
            if (PatchProxy.isSupport(new Object[]{new Integer(thickness)}, this, changeQuickRedirect, 5978296)) {
                return (GraffitiStyle.Builder) PatchProxy.accessDispatch(new Object[]{new Integer(thickness)}, this, changeQuickRedirect, 5978296);
            }
            this.thickness = Math.max(1, Math.min(10, thickness));
            return this;
        }

        public Builder setTrackInfo(ElsaTrackInfo trackInfo) {
            this.trackInfo = trackInfo;
            return this;
        }

        /**
         * Gives width a lower bound of 1 and no upper bound. For example, 0.5 becomes 1.0 and 40
         * stays 40.
         */
        public Builder setWidth(float width) {
            if (PatchProxy.isSupport(new Object[]{new Float(width)}, this, changeQuickRedirect, 4024874)) {
                return (GraffitiStyle.Builder) PatchProxy.accessDispatch(new Object[]{new Float(width)}, this, changeQuickRedirect, 4024874);
            }
            this.width = Math.max(1f, width);
            return this;
        }
    }
}
