/*
 * Holds public static int constants: a default limit of 200 and codes for start, pause, stop,
 * cancel and error. None is final, so any code can reassign them.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class EventCodes {


    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5192236374708349638L);
    }

    public static int DEFAULT_LIMIT = 200;

    public static int CODE_START = 1001;

    public static int CODE_PAUSE = 1002;


    public static int CODE_STOP = 1004;


    public static int CODE_CANCEL = 1005;


    public static int CODE_ERROR = 1020;

}
