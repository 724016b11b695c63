/*
 * Plain data holder for four strings, each exposed both as a public field and through a getter and
 * setter with no checks.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class TextBundle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields start as null and are declared out of name order; accessors are matched by name, not
     * position.
     */
    public String fourth;
    public String first;
    public String third;
    public String second;

    static {
        com.meituan.android.paladin.a.c(-7527383811871470774L);
    }

    public String getFourth() {
        return fourth;
    }

    public String getFirst() {
        return first;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
