/*
 * Groups shared constants: a tag string, five state numbers counting up from 0 to 4, and output
 * format codes 1 to 4.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ElsaConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(928467048731075301L);
    }

    public static String clipperTag = "elsa_clipper";

    /**
     * The state numbers follow declaration order, and unlike the format codes they are not final.
     */
    public static int stateNone = 0;
    public static int stateFirst = 1;
    public static int stateSecond = 2;
    public static int stateThird = 3;
    public static int stateFourth = 4;

    /**
     * Output format codes of OutputInfo; 0, absent, is an mp4 video.
     */
    public static final int FORMAT_MOV = 1;
    public static final int FORMAT_PNG = 2;
    public static final int FORMAT_JPG = 3;
    public static final int FORMAT_GIF = 4;
}
