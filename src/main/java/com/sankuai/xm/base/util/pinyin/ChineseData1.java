package com.sankuai.xm.base.util.pinyin;

/**
 * Pinyin table for code points 22464 to 24960. Same format as ChineseData, from the same pinyin4j source.
 */
public class ChineseData1 {

    public static String getPinyinArray(int unicode) {
        return ChineseData.lookup(unicode);
    }
}
