package com.sankuai.merchant.platform.fast.widget.newdropdown;

import java.util.List;

/**
 * An entry of a {@link DropDownPopup}: its shown name, its next level (null or empty when it has
 * none) and how two entries are matched when a selection is restored.
 */
public interface DropDownOption<T> {
    String getName();

    List<T> getSubList();

    boolean checkEquals(DropDownOption other);
}
