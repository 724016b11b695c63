package com.sankuai.merchant.food.widget.dropdown.adapter;

import java.util.List;

/**
 * The chosen tags of a dropdown, by level (0 the first column, up to 2): the committed ones, set
 * when an item of the last level is picked, and the temporary ones, the path being browsed while
 * the popup is open.
 */
public class UniqueCodeStore {
    private static final int LEVELS = 3;

    private final Object[] uniqueCodes = new Object[LEVELS];
    private final Object[] tempUniqueCodes = new Object[LEVELS];

    /** The temporary tags from the list, level by level (levels past the list are cleared). */
    public void initTags(List<Object> tags) {
        fill(tempUniqueCodes, tags);
    }

    /** The committed tags from the list, level by level (levels past the list are cleared). */
    public void initUniqueCodes(List<Object> tags) {
        fill(uniqueCodes, tags);
    }

    public Object getUniqueCode(int level) {
        return isLevel(level) ? uniqueCodes[level] : null;
    }

    public void setUniqueCode(int level, Object tag) {
        if (isLevel(level)) {
            uniqueCodes[level] = tag;
        }
    }

    public Object getTempUniqueCode(int level) {
        return isLevel(level) ? tempUniqueCodes[level] : null;
    }

    public void setTempUniqueCode(int level, Object tag) {
        if (isLevel(level)) {
            tempUniqueCodes[level] = tag;
        }
    }

    private static boolean isLevel(int level) {
        return level >= 0 && level < LEVELS;
    }

    private static void fill(Object[] codes, List<Object> tags) {
        for (int i = 0; i < LEVELS; i++) {
            codes[i] = tags != null && i < tags.size() ? tags.get(i) : null;
        }
    }
}
