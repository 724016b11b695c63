package com.sankuai.meituan.android.knb;

/**
 * The short name under which callers ask for a web container of a kind (see
 * {@link KNBWebCompactFactory}: 0 a page of its own, 1 a container embedded in another view).
 */
public final class m {
    private m() {
    }

    public static KNBWebCompat a(int type) {
        return KNBWebCompactFactory.getKNBCompact(type, null);
    }
}
