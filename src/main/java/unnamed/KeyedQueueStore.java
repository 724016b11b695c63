/*
 * Holds a public list of names and a map from string keys to linked lists. The deprecated
 * constructor initialises neither, so both stay null until assigned.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class KeyedQueueStore extends AnimationController {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<String> names;
    public HashMap<String, LinkedList<Object>> queues;

    static {
        com.meituan.android.paladin.a.c(-6625097718666970312L);
    }

    @Deprecated
    public KeyedQueueStore() {
    }
}
