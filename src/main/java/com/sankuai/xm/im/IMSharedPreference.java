package com.sankuai.xm.im;

/**
 * Name the older IM helpers use for the account's preferences; see the utils class.
 */
public class IMSharedPreference extends com.sankuai.xm.im.utils.IMSharedPreference {

    private IMSharedPreference() {
    }
}
