package com.sankuai.xm.base.util.pinyin;

/**
 * Pinyin table for code points 32456 to 36201. Same format as ChineseData, from the same pinyin4j source.
 */
public class ChineseData4 {

    public static String getPinyinArray(int unicode) {
        return ChineseData.lookup(unicode);
    }
}
