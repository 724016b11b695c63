/*
 * Holds a stack of PageState entries for page navigation, optionally taken over from
 * PageStackRegistry by cache key. restore builds an instance that shares the registry's stored
 * stack, and mergeStack layers another stack onto it. popAndDispatch removes the top entry and
 * hands it to a NavigationCallback. The stack field may stay null, and every instance method
 * checks for that before using it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.api.msi.navigation.NavigationOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Stack;

public class NavigationStack {
    /**
     * Each method first asks PatchProxy for a registered replacement; if there is one, that
     * replacement runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The top of the stack is its last element. The field is null when restore found no entry.
     */
    public Stack<PageState> stack;

    static {
        Paladin.record(-3749030855616624379L);
    }

    /**
     * 按 cacheKey 恢复缓存的栈
     */
    public static NavigationStack restore(String cacheKey) {
        if (!PatchProxy.isSupport(new Object[]{cacheKey}, null, changeQuickRedirect, 15120094)) {
            NavigationStack navigationStack = new NavigationStack();

            if (!TextUtils.isEmpty(cacheKey)) {
                // An empty or null key skips this lookup, leaving stack null. Pair.second is
                // assigned as it is, so this instance and the registry share one Stack object, and
                // popping or clearing here also changes the registry's entry.
                Pair pair = PageStackRegistry.getInstance().pageStacks.get(cacheKey);
                if (pair != null) {
                    navigationStack.stack = (Stack<PageState>) pair.second;
                }
            }

            return navigationStack;
        }
        return (NavigationStack) PatchProxy.accessDispatch(new Object[]{cacheKey}, null, changeQuickRedirect, 15120094);

    }


    /**
     * 合并栈
     *
     * @param oldStack 待合并的栈
     * @return 合并后的栈
     */
    public Stack<PageState> mergeStack(Stack<PageState> oldStack) {
        if (!PatchProxy.isSupport(new Object[]{oldStack}, this, changeQuickRedirect, 8370579)) {
            if (stack != null && !stack.empty()) {
                if (oldStack == null || oldStack.empty()) {
                    return stack;
                }
                // addAll appends oldStack, in its bottom-to-top order, after the current top, so
                // oldStack's entries end up on top. For example, stack [A, B] with B on top and
                // oldStack [C] give [A, B, C] with C on top.
                stack.addAll(oldStack);
                return stack;
            }
            // With no entries of its own, the method returns oldStack unchanged, even when it is
            // null or empty, and this.stack is not updated.
            return oldStack;
        }
        return (Stack<PageState>) PatchProxy.accessDispatch(new Object[]{oldStack}, this, changeQuickRedirect, 8370579);

    }

    public void clear() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14577002)) {
            if (stack == null) {
                return;
            }
            // Pops the entries one by one instead of replacing the field, so the Stack object
            // shared with the registry is emptied too.
            while (!stack.empty()) {
                stack.pop();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14577002);
        }

    }

    public void popAndDispatch(NavigationCallback callback, long calledAt, @NonNull NavigationOptions options) {
        if (!PatchProxy.isSupport(new Object[]{callback, calledAt, options}, this, changeQuickRedirect, 6580804)) {
            // A null or empty stack makes this a no-op, and the callback is not called.
            if (!hasEntries()) {
                return;
            }
            PageState pageState = stack.pop();
            callback.onPop(pageState, calledAt, options);
        } else {
            PatchProxy.accessDispatch(new Object[]{callback, calledAt, options}, this, changeQuickRedirect, 6580804);
        }

    }

    public boolean hasEntries() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10426413) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10426413) : stack != null && !stack.isEmpty();
    }

    public interface NavigationCallback {
        void onPop(PageState pageState, long calledAt, @NonNull NavigationOptions options);
    }
}
