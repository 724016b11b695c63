/*
 * Plain holder for one page of results: an untyped item list plus its offset and limit, with no
 * behaviour.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class PagedItems {

    
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4201321636326979724L);
    }

    public ArrayList<Object> items;
    public int offset;
    public int limit;
}
