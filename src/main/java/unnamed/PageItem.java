/*
 * Holds a text, a boolean flag defaulting to false, and a count.
 */
package unnamed;

public class PageItem {

    static {
        com.meituan.android.paladin.a.c(391058695175746487L);
    }

    public String text;
    public boolean flag = false;
    public int count;
}
