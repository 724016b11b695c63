package com.sankuai.xm.base.util.pinyin;

/**
 * Pinyin table for code points 24961 to 28707. Same format as ChineseData, from the same pinyin4j source.
 */
public class ChineseData2 {

    public static String getPinyinArray(int unicode) {
        return ChineseData.lookup(unicode);
    }
}
