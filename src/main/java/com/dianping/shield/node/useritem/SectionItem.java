package com.dianping.shield.node.useritem;

/**
 * A section item that a caller extends with rows of its own making.
 */
public class SectionItem extends a {

    public SectionItem() {
    }

    /**
     * A section with the given title.
     */
    public SectionItem(String title) {
        this.e = title;
    }

    /**
     * Drops everything the section was given, so it can be filled again; the title stays.
     */
    public void reset() {
        a_4 = null;
        f = null;
        g = null;
        h = null;
        i = 0;
        j = null;
        k = null;
        l = 0;
        m = null;
        n = null;
        o = null;
        p = null;
        q = false;
        r = 0;
        s = null;
        w = false;
        x = null;
        y = null;
        payload = null;
    }
}
