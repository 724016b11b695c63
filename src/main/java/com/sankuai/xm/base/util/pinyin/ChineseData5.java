package com.sankuai.xm.base.util.pinyin;

/**
 * Pinyin table for code points 36202 to 40869. Same format as ChineseData, from the same pinyin4j source.
 */
public class ChineseData5 {

    public static String getPinyinArray(int unicode) {
        return ChineseData.lookup(unicode);
    }
}
