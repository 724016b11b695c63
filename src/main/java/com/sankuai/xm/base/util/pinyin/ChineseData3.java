package com.sankuai.xm.base.util.pinyin;

/**
 * Pinyin table for code points 28708 to 32455. Same format as ChineseData, from the same pinyin4j source.
 */
public class ChineseData3 {

    public static String getPinyinArray(int unicode) {
        return ChineseData.lookup(unicode);
    }
}
