/*
 * Carries one detection result as public fields, built through the nested Builder: callers set the
 * builder's public fields directly or chain setText, then build copies every field into a new
 * DetectResult2 through the builder's static accessors. The result has getters for every field
 * except index and label, which are read as fields. Each constructor and build first offer the
 * call to PatchProxy with the static changeQuickRedirect hook and skip their own body when it
 * reports support.
 */
package com.meituan.android.edfu.mbar.util;

import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetectResult2 {

    static {
        com.meituan.android.paladin.b.a("2cca5ac1396f5ccf84600f48fbd6cf51");
    }
    /**
     * Static hook shared by all instances; it starts null unless other code assigns it, and is
     * passed to PatchProxy.isSupport before each guarded body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int index;
    public String label;
    public int score;
    public int count;
    public boolean valid;
    public boolean blurred;
    public boolean flipped;
    /**
     * Same RectF object the builder held, not a copy, so changing its edges through either
     * reference changes both.
     */
    public RectF bounds;
    public boolean found;
    public boolean cropped;
    public int rotation;
    public String text;
    /**
     * Starts at 3 through the builder rather than 0, unless the builder's field is overwritten
     * before build.
     */
    public int orientation;

    public int getScore() {
        return this.score;
    }

    public int getCount() {
        return this.count;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    public boolean isCropped() {
        return this.cropped;
    }

    public int getRotation() {
        return this.rotation;
    }

    public boolean isFound() {
        return this.found;
    }

    public boolean isValid() {
        return this.valid;
    }

    public boolean isBlurred() {
        return this.blurred;
    }

    public String getText() {
        return this.text;
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Private, so outside callers obtain instances through Builder.build.
     */
    private DetectResult2(DetectResult2.Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the hook takes the call, returning here leaves every field at its Java default of
        // 0, false or null, with orientation 0 rather than 3.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12717438)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12717438);
            return;
        }
        // Primitives are copied by value while label, text and bounds copy references, and the
        // builder stays usable afterwards.
        this.index = DetectResult2.Builder.getIndex(builder);
        this.label = DetectResult2.Builder.getLabel(builder);
        this.score = DetectResult2.Builder.getScore(builder);
        this.count = DetectResult2.Builder.getCount(builder);
        this.valid = DetectResult2.Builder.isValid(builder);
        this.blurred = DetectResult2.Builder.isBlurred(builder);
        this.flipped = DetectResult2.Builder.isFlipped(builder);
        this.bounds = DetectResult2.Builder.getBounds(builder);
        this.found = DetectResult2.Builder.isFound(builder);
        this.cropped = DetectResult2.Builder.isCropped(builder);
        this.rotation = DetectResult2.Builder.getRotation(builder);
        this.text = DetectResult2.Builder.getText(builder);
        this.orientation = DetectResult2.Builder.getOrientation(builder);
    }

    /**
     * Mutable staging object; most fields have no setter and are assigned directly, and nothing is
     * checked before build, so unset fields pass through as defaults.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int index;
        public String label;
        public int score;
        public int count;
        public boolean valid;
        public boolean blurred;
        public boolean flipped;
        public RectF bounds;
        public boolean found;
        public boolean cropped;
        public int rotation;
        public String text;
        public int orientation;

        /**
         * These static readers take the builder as an argument and are what the outer constructor
         * uses to read every field.
         */
        public static int getIndex(DetectResult2.Builder builder) {
            return builder.index;
        }

        public static String getLabel(DetectResult2.Builder builder) {
            return builder.label;
        }

        public static int getScore(DetectResult2.Builder builder) {
            return builder.score;
        }

        public static int getCount(DetectResult2.Builder builder) {
            return builder.count;
        }

        public static boolean isValid(DetectResult2.Builder builder) {
            return builder.valid;
        }

        public static boolean isBlurred(DetectResult2.Builder builder) {
            return builder.blurred;
        }

        public static boolean isFound(DetectResult2.Builder builder) {
            return builder.found;
        }

        public static RectF getBounds(DetectResult2.Builder builder) {
            return builder.bounds;
        }

        public static boolean isFlipped(DetectResult2.Builder builder) {
            return builder.flipped;
        }

        public static boolean isCropped(DetectResult2.Builder builder) {
            return builder.cropped;
        }

        public static int getRotation(DetectResult2.Builder builder) {
            return builder.rotation;
        }

        public static String getText(DetectResult2.Builder builder) {
            return builder.text;
        }

        public static int getOrientation(DetectResult2.Builder builder) {
            return builder.orientation;
        }

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15977215)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15977215);
                return;
            }
            // Only orientation gets a non-default start value; if the dispatch above returned
            // first, it stays 0.
            this.orientation = 3;
        }

        /**
         * Returns this so calls can chain, as in new Builder().setText(s).build().
         */
        public DetectResult2.Builder setText(String text) {
            this.text = text;
            return this;
        }

        public DetectResult2 build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7540603)) {
                return (DetectResult2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7540603);
            }
            // Each call yields a fresh snapshot: after b.score = 5, r = b.build(), b.score = 7,
            // r.getScore() is still 5, though r.bounds and b.bounds remain the same RectF.
            return new DetectResult2(this);
        }
    }
}
