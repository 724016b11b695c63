package com.meituan.msc.mmpviews.csstypes;

import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableType;

import unnamed.FallbackArray;

/**
 * The background-repeat of each background layer (CSS: repeat, repeat-x, repeat-y, no-repeat, or a pair such as
 * "repeat no-repeat"). A layer past the end takes the first value; with none, {@link #DEFAULT} (repeat).
 */
public class BackgroundRepeats extends FallbackArray<BackgroundRepeats.Repeat> {
    public static final BackgroundRepeats DEFAULT = new BackgroundRepeats(new Repeat[0]);

    /** Whether a layer tiles along x and along y. */
    public static class Repeat {
        public static final Repeat REPEAT = new Repeat(true, true);

        public final boolean repeatX;
        public final boolean repeatY;

        public Repeat(boolean repeatX, boolean repeatY) {
            this.repeatX = repeatX;
            this.repeatY = repeatY;
        }

        /** Parses one CSS value; an unknown keyword repeats. */
        public static Repeat parse(String value) {
            if (value == null) {
                return REPEAT;
            }
            String[] parts = value.trim().split("\\s+");
            if (parts.length >= 2) {
                return new Repeat(!"no-repeat".equals(parts[0]), !"no-repeat".equals(parts[1]));
            }
            switch (parts[0]) {
                case "no-repeat":
                    return new Repeat(false, false);
                case "repeat-x":
                    return new Repeat(true, false);
                case "repeat-y":
                    return new Repeat(false, true);
                default:
                    return REPEAT;
            }
        }
    }

    public BackgroundRepeats(Repeat[] items) {
        this.items = items;
    }

    @Override
    public Repeat createDefault() {
        return Repeat.REPEAT;
    }

    /** The repeats of a style array: one string a layer. Entries that are not strings repeat. */
    public static BackgroundRepeats parse(ReadableArray array) {
        if (array == null) {
            return DEFAULT;
        }
        Repeat[] repeats = new Repeat[array.size()];
        for (int i = 0; i < array.size(); i++) {
            repeats[i] = array.getType(i) == ReadableType.String ? Repeat.parse(array.getString(i)) : Repeat.REPEAT;
        }
        return new BackgroundRepeats(repeats);
    }
}
