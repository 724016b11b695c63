package com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter;

import java.util.Arrays;
import java.util.List;

/**
 * The unique codes of a dropdown's chosen items, one a level (up to three): the committed codes,
 * and the temporary ones of a choice still being made in the open popup.
 */
public class DropDownAdapter2 {
    private static final int LEVELS = 3;
    private final Object[] uniqueCodes = new Object[LEVELS];
    private final Object[] tempUniqueCodes = new Object[LEVELS];

    public Object getUniqueCode(int index) {
        return index >= 0 && index < LEVELS ? uniqueCodes[index] : null;
    }

    public void setUniqueCode(int index, Object code) {
        if (index >= 0 && index < LEVELS) {
            uniqueCodes[index] = code;
        }
    }

    public Object getTempUniqueCode(int index) {
        return index >= 0 && index < LEVELS ? tempUniqueCodes[index] : null;
    }

    public void setTempUniqueCode(int index, Object code) {
        if (index >= 0 && index < LEVELS) {
            tempUniqueCodes[index] = code;
        }
    }

    /** Level i takes the list's i-th code; levels past the list's end are cleared. */
    public void setUniqueCodes(List<Object> codes) {
        fill(uniqueCodes, codes);
    }

    public void setTempUniqueCodes(List<Object> codes) {
        fill(tempUniqueCodes, codes);
    }

    private static void fill(Object[] target, List<Object> codes) {
        Arrays.fill(target, null);
        if (codes == null) {
            return;
        }
        for (int i = 0; i < LEVELS && i < codes.size(); i++) {
            target[i] = codes.get(i);
        }
    }
}
