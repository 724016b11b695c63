/*
 * Keeps two deprecated static entry points that forward to Logan. send makes the url the only tag
 * and writes an empty content string through Logan.s, and w writes a plain string through Logan.w
 * with the fixed second argument 4. The class holds no state of its own.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetWorkLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetWorkLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9798383b925d0c6bb0f6e8af27d7dc8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9798383b925d0c6bb0f6e8af27d7dc8e", new Class[0], Void.TYPE);
        }
    }

    @Deprecated
    public static void send(String url, String jsonString, String type) {
        if (PatchProxy.isSupport(new Object[]{url, jsonString, type}, null, changeQuickRedirect, true, "c421e861c80da442e5689092b628eb6d", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, jsonString, type}, null, changeQuickRedirect, true, "c421e861c80da442e5689092b628eb6d", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            // The url becomes the single element of the tag array.
            String[] tags = {url};
            String content = "";
            Logan.s(tags, content);
        }

    }


    @Deprecated
    public static void w(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, "40beb109f761322bd686dbcfb88db575", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, "40beb109f761322bd686dbcfb88db575", new Class[]{String.class}, Void.TYPE);
        } else {
            // Every message from this entry point goes out with the same fixed second argument.
            Logan.w(s, 4);
        }
    }

}
