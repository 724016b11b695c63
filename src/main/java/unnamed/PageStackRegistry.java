/*
 * Process-wide registry that maps a name to a pair of page id and PageState stack. register stores
 * the stack from a container config, merged with a navigation stack when one is given, and
 * replaces any earlier entry for that name. Entries can be removed by key or by matching page id.
 * Every method works on the singleton's map through getInstance, even when called on a separately
 * constructed instance.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.meituan.msc.common.utils.MPConcurrentHashMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class PageStackRegistry {
    private static final PageStackRegistry INSTANCE;
    static {
        com.meituan.android.paladin.a.c(-4787022887270122139L);
        INSTANCE = new PageStackRegistry();
    }

    public MPConcurrentHashMap<String, Pair<String, Stack<PageState>>> pageStacks;

    public static PageStackRegistry getInstance() {
        return INSTANCE;
    }

    public PageStackRegistry() {
        pageStacks = new MPConcurrentHashMap<>();
    }

    public void register(NavigationStack stack, String pageId, PageContainerConfig config, String name) {
        // A null config or name stores nothing; pageId may be null.
        if(config == null || name == null) {
            return;
        }
        Stack<PageState> coreStack = config.getPageStack();

        // Without a navigation stack, the config's own stack is stored as is.
        Stack<PageState> mergedStack = stack != null ? stack.mergeStack(coreStack) : coreStack;
        Pair<String, Stack<PageState>> mergedPair = new Pair<>(pageId, mergedStack);
        getInstance().pageStacks.put(name, mergedPair);
    }

    public void removeByName(String name) {
        // Matches the pair's first element, the page id, rather than the key, and removes every
        // matching entry through the iterator. TextUtils.equals counts two nulls as equal.
        Iterator<Map.Entry<String, Pair<String, Stack<PageState>>>> it = getInstance().pageStacks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Pair<String, Stack<PageState>>> entry = it.next();
            Pair<String, Stack<PageState>> value = entry.getValue();
            if (TextUtils.equals(value.first, name)) {
                it.remove();
            }
        }
    }

    public void remove(String name) {
        // A null name is ignored.
        if (name != null) {
            getInstance().pageStacks.remove(name);
        }
    }
}
