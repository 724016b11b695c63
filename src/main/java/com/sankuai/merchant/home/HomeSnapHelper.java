package com.sankuai.merchant.home;

/**
 * The home cards' pager snap: tells the listener the position the list settles on.
 */
public class HomeSnapHelper extends SnapPositionHelper {

    public void setOnSnapListener(OnSnapPositionListener listener) {
        setCallback(listener);
    }
}
