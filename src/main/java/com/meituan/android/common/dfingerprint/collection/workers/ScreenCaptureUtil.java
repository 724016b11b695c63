/*
 * Keeps a rolling record of up to five millisecond timestamps, one for each change notification
 * the media store sends for the internal or external image collection. A single shared instance is
 * created lazily by getInstance. Its constructor registers two MediaContentObserver objects that
 * both append to the same LinkedList, with callbacks delivered through a Handler on the main
 * looper. Each observer drops the oldest entry once the list holds five before adding the new
 * time, and getTimeList hands out a snapshot of the list. With a null Context nothing is
 * registered and the list stays empty.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.meituan.android.common.dfingerprint.utils.log.DFPLog;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class ScreenCaptureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matches the literal 5 that checkAndValidate compares against, the cap on stored timestamps.
     */
    private static final int MAX_QUEUE_SIZE = 5;
    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed object.
     */
    private static volatile ScreenCaptureUtil sInstance;
    /**
     * Main-looper handler given to both observers; it stays null when the Context is null.
     */
    public Handler mHandler;
    /**
     * Shared with both observers, which append to it; the oldest entry is at the head and the
     * newest at the tail.
     */
    private LinkedList<String> mLinkedList;
    private ContentResolver contentResolver;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;

    static {
        PaladinResolver.register("8090e4392c10e21b46170127f75cbb22");
    }

    public ScreenCaptureUtil(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b6f81592d3b7689eb37d78abc99a4a07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b6f81592d3b7689eb37d78abc99a4a07");
            return;
        }
        // Created before the Context check so that getTimeList works even when nothing gets
        // registered.
        mLinkedList = new LinkedList<>();
        mHandler = null;
        if (context != null) {
            try {
                contentResolver = context.getContentResolver();
                // Observers built with this handler have onChange posted to the main thread, so
                // every list change made by them happens there.
                mHandler = new Handler(Looper.getMainLooper());
                externalObserver = new MediaContentObserver(mHandler, mLinkedList);
                internalObserver = new MediaContentObserver(mHandler, mLinkedList);
                // The internal and external image URIs each get their own observer, but both feed
                // mLinkedList, so their events interleave in one timeline.
                contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
                contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
            } catch (Throwable e) {
                DFPLog.error(e);
            }
        }
    }

    public static ScreenCaptureUtil getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "044db8d89d1bc531930ead5041c24e3a", 4611686018427387904L)) {
            return (ScreenCaptureUtil) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "044db8d89d1bc531930ead5041c24e3a");
        } else if (sInstance == null) {
            synchronized (ScreenCaptureUtil.class) {
                if (sInstance == null) {
                    // Only the first caller's Context is used; later calls return this instance
                    // whatever they pass.
                    sInstance = new ScreenCaptureUtil(context);
                }
            }
        }
        return sInstance;
    }

    public List<String> getTimeList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7b82988b38f951eee59078b93d253138", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7b82988b38f951eee59078b93d253138");
        }
        // An empty list is returned as the live shared object, not a copy, so changes a caller
        // makes to it reach the stored list.
        if (mLinkedList.isEmpty()) {
            return mLinkedList;
        }
        // A non-empty list is copied element by element, so later additions by the observers don't
        // alter the returned list.
        LinkedList linkedList = new LinkedList();
        for (int i = 0; i < mLinkedList.size(); i++) {
            linkedList.add(mLinkedList.get(i));
        }
        return linkedList;
    }

    public static class MediaContentObserver extends ContentObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LinkedList<String> mLinkedList;

        public MediaContentObserver(Handler handler, LinkedList<String> linkedList) {
            super(handler);
            Object[] objArr = {handler, linkedList};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4e3f18f1c8fb2960170dea682a163b2e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4e3f18f1c8fb2960170dea682a163b2e");
                return;
            }
            mLinkedList = linkedList;
        }

        public void checkAndValidate() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d3d61c09cd9706b4f3d463852419ab9a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d3d61c09cd9706b4f3d463852419ab9a");
            } else if (mLinkedList != null && mLinkedList.size() == 5) {
                mLinkedList.removeFirst();
            }
        }

        @Override // android.database.ContentObserver
        public void onChange(boolean z, Uri uri) {
            // The boolean is boxed as byte 1 or 0 for the patch argument array.
            Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0), uri};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a3920039ac316c077ce6634c7e64735f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a3920039ac316c077ce6634c7e64735f");
                return;
            }
            super.onChange(z, uri);
            checkAndValidate();
            // Worked example: with [t1,t2,t3,t4,t5] stored, a sixth notification removes t1 and
            // appends the current time t6, giving [t2,t3,t4,t5,t6].
            mLinkedList.add(String.valueOf(System.currentTimeMillis()));
        }
    }
}
