/*
 * Holds the shared state of one image load that several request holders can wait on. initialize
 * copies the key, uri, cache settings, priority and tags from the first request, creates the
 * pending queue and sets the state to INIT. After that, addRequest merges each new holder into the
 * session, keeping the largest k() and e() values and switching resizeNeeded and progressive on
 * for good. Callers walk the holders with getRequestIterator and drop them with removeRequest,
 * which marks the session FINISHED and calls the listener with tag once the queue is empty.
 * initialize must run first, because pending, request and state stay null until it does.
 */
package unnamed;

import com.dianping.imagemanager.image.cache.CacheBucket;
import com.dianping.imagemanager.image.loader.SessionState;
import com.dianping.imagemanager.utils.ImageUri;
import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ImageRequestSession<Request extends BaseImageRequest> {
    /**
     * When PatchProxy reports a redirect for a method's id, the dispatched result replaces that
     * method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key of this request.
     */
    public String key;

    /**
     * Uri of the image for this request.
     */
    public ImageUri uri;

    /**
     * Copied from the request's v() in initialize, and false until then.
     */
    public boolean fromDisk;

    /**
     * Value whose being positive makes the session cacheable.
     */
    public long cacheSize;

    /**
     * Tag reported to the listener when the session finishes.
     */
    public String tag;

    /**
     * Callback to notify if request finished.
     */
    public ResultCallback25 listener;

    /**
     * Request holders waiting on this session.
     */
    public Queue<ImageRequestHolder<Request>> pending;

    /**
     * Bucket of this request
     */
    public CacheBucket cacheBucket;

    /**
     * Priority
     */
    public int priority;

    /**
     * Current state.
     */
    public SessionState state;

    /**
     * The first request this session was initialized with.
     */
    public Request request;

    /**
     * If clip/crop/resize needs to do.
     */
    public boolean resizeNeeded;

    /**
     * The largest width asked for by any added request.
     */
    public int maxWidth;

    /**
     * The largest height asked for by any added request.
     */
    public int maxHeight;

    /**
     * If the loading image will be progressive.
     */
    public boolean progressive;

    /**
     * If current request can cache
     */
    public boolean cacheable;

    /**
     * If current request enabled.
     */
    public boolean enabled;

    /**
     * Tag of session.
     */
    public String sessionTag;

    /**
     * Cache key, taken lazily from the request.
     */
    public String cacheKey;

    /**
     * Sets only the flag and size defaults. initialize later overwrites cacheable and enabled from
     * the request, while addRequest raises maxWidth and maxHeight.
     */
    public ImageRequestSession() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9609349)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9609349);
            return;
        }
        this.maxWidth = 0;
        this.maxHeight = 0;
        this.resizeNeeded = false;
        this.progressive = false;
        this.cacheable = true;
        this.fromDisk = false;
        this.enabled = true;
    }

    /**
     * Synchronized, so two holders added at the same moment cannot both pass the duplicate check.
     * Duplicates are found by reference equality of callback rather than equals(), and a rejected
     * holder returns false and changes nothing.
     */
    public synchronized boolean addRequest(ImageRequestHolder<Request> requestHolder) {
        Object[] objArr = new Object[]{requestHolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4524207)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4524207)).booleanValue();
        }
        // A holder with the same callback is already queued.
        for (ImageRequestHolder<Request> holder : this.pending) {
            if (holder.callback == requestHolder.callback) {
                return false;
            }
        }
        // The maxima only grow: holders with k() of 200 and then 400 leave maxWidth at 400, and a
        // later holder with 300 leaves it at 400.
        if (requestHolder.request.k() > this.maxWidth) {
            this.maxWidth = requestHolder.request.k();
        }
        if (requestHolder.request.e() > this.maxHeight) {
            this.maxHeight = requestHolder.request.e();
        }
        // resizeNeeded and progressive are never cleared here, so a single holder that needs
        // either one turns it on for the whole session.
        if (requestHolder.request.p() || requestHolder.request.f() != null) {
            this.resizeNeeded = true;
        }
        if (requestHolder.request.s()) {
            this.progressive = true;
        }
        this.pending.add(requestHolder);
        return true;
    }

    public String getCacheKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8937521)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8937521);
        }
        // The key is cached after the first call; this is not synchronized, so concurrent first
        // calls may each read d(). A null result is looked up again on the next call.
        if (this.cacheKey == null) {
            this.cacheKey = this.request.d();
        }
        return this.cacheKey;
    }

    public boolean initialize(ImageRequestHolder<Request> requestHolder, ResultCallback25 callback) {
        Object[] objArr = {requestHolder, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3621624)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3621624)).booleanValue();
        }
        this.request = requestHolder.request;
        this.key = this.request.M();
        this.uri = this.request.l();
        this.fromDisk = this.request.v();
        this.cacheSize = this.request.b();
        this.tag = this.request.h();
        this.priority = this.request.c();
        this.cacheBucket = this.request.a();
        // Creates a new queue on each call, so initializing again drops any holders already
        // pending.
        this.pending = new ConcurrentLinkedQueue<>();
        this.state = SessionState.INIT;
        this.listener = callback;
        // Overrides the constructor default: a cacheSize of 0 or less makes the session
        // uncacheable.
        this.cacheable = this.cacheSize > 0;
        this.enabled = this.request.y();
        this.sessionTag = this.request.j();
        // The queue is empty at this point, so the duplicate check finds nothing and addRequest's
        // body returns true.
        return addRequest(requestHolder);
    }

    /**
     * Expects an iterator from getRequestIterator on which next() has already been called, and
     * removes the holder it last returned. Once the queue is empty, the state is set to FINISHED
     * before the listener is called, so the listener sees the final state. Sharing the lock with
     * addRequest keeps any add from landing between the removal and the emptiness check.
     */
    public synchronized void removeRequest(Iterator<ImageRequestHolder<Request>> it) {
        Object[] objArr = {it};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15165560)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15165560);
            return;
        }
        it.remove();
        if (isQueueEmpty()) {
            setState(SessionState.FINISHED);
            this.listener.onResult(this.tag);
        }
    }

    public CacheBucket getCacheBucket() {
        return this.cacheBucket;
    }

    public int getPriority() {
        return this.priority;
    }

    public ImageUri getUri() {
        return this.uri;
    }

    /**
     * The ConcurrentLinkedQueue iterator is weakly consistent, so it does not throw
     * ConcurrentModificationException while holders are added, and it supports the remove() that
     * removeRequest calls.
     */
    public Iterator<ImageRequestHolder<Request>> getRequestIterator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6069963)) {
            return (Iterator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6069963);
        }
        return this.pending.iterator();
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public String getKey() {
        return this.key;
    }

    public String getTag() {
        return this.tag;
    }

    public SessionState getState() {
        return this.state;
    }

    public String getSessionTag() {
        return this.sessionTag;
    }

    public boolean isResizeNeeded() {
        return this.resizeNeeded;
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public boolean isProgressive() {
        return this.progressive;
    }

    public boolean isQueueEmpty() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8215568)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8215568)).booleanValue();
        }
        return this.pending.isEmpty();
    }

    public boolean isFromDisk() {
        return this.fromDisk;
    }

    public boolean isActive() {
        SessionState sessionState = this.state;
        return (sessionState == SessionState.INIT || sessionState == SessionState.FINISHED) ? false : true;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setState(SessionState state) {
        this.state = state;
    }
}
