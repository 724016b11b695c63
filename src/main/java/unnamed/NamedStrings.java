/*
 * Plain holder for a token and host string pair.
 */
package unnamed;

public class NamedStrings {
    static {
        com.meituan.android.paladin.a.c(2263559554416758910L);
    }

    public String token;
    public String host;
}
