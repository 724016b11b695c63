/*
 * Orders cities by lower-cased pinyin with "#" always last, for example "b" < "beijing" < "c" <
 * "#", so each letter header lands ahead of its cities. The raw Comparator casts both arguments,
 * so anything that is not a CityForChoose throws ClassCastException.
 */
package com.sankuai.meituan.merchant.poicreate;

import com.sankuai.meituan.merchant.model.CityForChoose;

import java.util.Comparator;

class CityPinyinComparator implements Comparator {
    CityPinyinComparator() {
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        return comparePinyin((CityForChoose) paramObject1, (CityForChoose) paramObject2);
    }

    public int comparePinyin(CityForChoose a, CityForChoose b) {
        String apassword = a.getPinyin().toLowerCase();
        String bpassword = b.getPinyin().toLowerCase();
        if (bpassword.equals("#")) {
            return apassword.equals("#") ? 0 : -1;
        }
        if (apassword.equals("#")) {
            return 1;
        }
        return apassword.compareTo(bpassword);
    }
}
