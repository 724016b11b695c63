/*
 * Plain holder for a capacity, a count and a list of items, with public fields and no behaviour.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class ElsaBufferState {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int capacity;
    public int count;
    public ArrayList<Object> items;

    static {
        com.meituan.android.paladin.a.c(-2692132589839490277L);
    }
}
