/*
 * Keeps one process-wide stack of pages, most recent first, where each page is wrapped in an entry
 * that holds two counters. pageEnter moves an existing page to the head or adds a new one there,
 * and pageExit removes a page from wherever it sits. The increment methods bump a counter only on
 * the entry at the head, so counts go to the most recently entered page still on the stack. Pages
 * are compared with ==, not equals. All mutators share the singleton's lock, but getReactPageStack
 * returns the live list itself.
 */
package com.facebook.react.log;

import com.meituan.android.paladin.b;

import java.util.Iterator;
import java.util.LinkedList;

@Deprecated
public final class ReactPageManager {
    /**
     * Created lazily in sharedInstance; volatile so that the double-checked locking below
     * publishes a fully built object.
     */
    private static volatile ReactPageManager sInstance;
    private LinkedList<ReactPageEntry> mPageStack = new LinkedList<>();

    static {
        b.a("78e8518235b368874670d7479b0b652a");
    }

    public static ReactPageManager sharedInstance() {
        if (sInstance == null) {
            synchronized (ReactPageManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new ReactPageManager();
                }
            }
        }
        return sInstance;
    }

    private ReactPageManager() {
    }

    public synchronized void pageEnter(IReactPage reactPageFragment) {
        if (reactPageFragment == null) {
            return;
        }
        // If the page is already at the head, the stack stays as it is and its entry keeps its
        // counts.
        ReactPageEntry entry = mPageStack.peekFirst();
        if (entry != null && entry.getPage() == reactPageFragment) {
            //already peek first
            return;
        }
        // A page that enters again keeps its old entry and counters and is only moved to the
        // front, e.g. [B, A] with pageEnter(A) becomes [A, B].
        ReactPageEntry existedEntry = null;
        Iterator<ReactPageEntry> iterator = mPageStack.iterator();
        while (iterator.hasNext()) {
            entry = iterator.next();
            if (entry != null && entry.getPage() == reactPageFragment) {
                iterator.remove();
                existedEntry = entry;
                break;
            }
        }
        // A new entry starts with both counters at zero.
        if (existedEntry == null) {
            existedEntry = new ReactPageEntry();
            existedEntry.setPage(reactPageFragment);
        }
        // The lookup and move above keep at most one entry per page on the stack.
        mPageStack.addFirst(existedEntry);
    }

    public synchronized void pageExit(IReactPage reactPageFragment) {
        // Exiting a page that is not on the stack changes nothing.
        if (reactPageFragment == null || mPageStack.isEmpty()) {
            return;
        }
        Iterator<ReactPageEntry> iterator = mPageStack.iterator();
        ReactPageEntry entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            if (entry != null && entry.getPage() == reactPageFragment) {
                iterator.remove();
                break;
            }
        }
    }

    @Deprecated
    public synchronized void incJSNodeCreatedCount() {
        if (mPageStack.isEmpty()) {
            return;
        }
        // Only the head entry is counted, e.g. after A exits from [A, B], the next increment goes
        // to B; with an empty stack the call is dropped.
        ReactPageEntry entry = mPageStack.peekFirst();
        if (entry != null) {
            entry.incJSNodeCreatedCount();
        }
    }

    @Deprecated
    public synchronized void incNativeNodeCreatedCount() {
        if (mPageStack.isEmpty()) {
            return;
        }
        ReactPageEntry entry = mPageStack.peekFirst();
        if (entry != null) {
            entry.incNativeNodeCreatedCount();
        }
    }

    public LinkedList<ReactPageEntry> getReactPageStack() {
        return mPageStack;
    }

    /**
     * One page and the node counts charged to it while it was at the head of the stack.
     */
    public static class ReactPageEntry {

        private IReactPage mPage;
        /**
         * Incremented through the manager while its lock is held.
         */
        private volatile int mJSNodeCreatedCount;
        private volatile int mNativeNodeCreatedCount;

        public IReactPage getPage() {
            return mPage;
        }

        public void setPage(IReactPage page) {
            mPage = page;
        }

        public int getJSNodeCreatedCount() {
            return mJSNodeCreatedCount;
        }

        public void setJSNodeCreatedCount(int JSNodeCreatedCount) {
            mJSNodeCreatedCount = JSNodeCreatedCount;
        }

        public int getNativeNodeCreatedCount() {
            return mNativeNodeCreatedCount;
        }

        public void setNativeNodeCreatedCount(int nativeNodeCreatedCount) {
            mNativeNodeCreatedCount = nativeNodeCreatedCount;
        }

        public void incJSNodeCreatedCount() {
            ++mJSNodeCreatedCount;
        }

        public void incNativeNodeCreatedCount() {
            ++mNativeNodeCreatedCount;
        }
    }
}
