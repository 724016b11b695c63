/*
 * Extends BatchTaskRunner so that each task it creates carries a path and a time range into the
 * photo upload. createTask, which overrides the runner's method, builds a TimedRequest and copies
 * this factory's key, startTime and endTime into it through setParams. When that request's upload
 * runs, it wraps those values in a VersionedEntry and hands them to PhotoUploadUtils.uploadPhoto,
 * so all tasks from one factory share the same key and time range. Methods check PatchProxy first
 * and return its dispatched result when it supports the call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheTaskFactory extends BatchTaskRunner<CacheTaskFactory.TimedRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4171002961920078117L);
    }

    /**
     * path, startTime and endTime start as null and zero and stay that way until setParams runs,
     * so upload sends those defaults if setParams was skipped.
     */
    static class TimedRequest extends UploadTask2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String path;
        public long startTime;
        public long endTime;

        public TimedRequest(int taskId, int batchSize, int priority, UiListener uiListener, FinishCallback callback) {
            super(taskId, batchSize, priority, uiListener, callback);
            Object[] args = {new Integer(taskId), new Integer(batchSize), new Integer(priority), uiListener, callback};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 122466)) {
                PatchProxy.accessDispatch(args, this, redirect, 122466);
            }
        }

        @Override
        public ImageRequest4 upload(String url, String file, String authCode, TagInfo listener) {
            Object[] args = {url, file, authCode, listener};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 19024)) {
                return (ImageRequest4) PatchProxy.accessDispatch(args, this, redirect, 19024);
            }
            // The arguments are reordered for uploadPhoto, with listener placed before authCode,
            // and the three stored fields travel together as one VersionedEntry.
            return PhotoUploadUtils.uploadPhoto(url, file, listener, authCode, new VersionedEntry(path, startTime, endTime));
        }

        public void setParams(String path, long startTime, long endTime) {
            Object[] args = {path, new Long(startTime), new Long(endTime)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15298381)) {
                PatchProxy.accessDispatch(args, this, redirect, 15298381);
                return;
            }
            this.path = path;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * key becomes the path of every TimedRequest this factory creates.
     */
    public String key;
    public long startTime, endTime;

    public CacheTaskFactory(String name, String category, String key, long startTime, long endTime) {
        super(name, category);
        Object[] args = {name, category, key, new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1723343)) {
            PatchProxy.accessDispatch(args, this, redirect, 1723343);
            return;
        }
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public TimedRequest createTask(int taskId, int batchSize, int priority, UiListener uiListener, FinishCallback callback) {
        Object[] args = {new Integer(taskId), new Integer(batchSize), new Integer(priority), uiListener, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7606955)) {
            return (TimedRequest) PatchProxy.accessDispatch(args, this, redirect, 7606955);
        }
        TimedRequest timedRequest = new TimedRequest(taskId, batchSize, priority, uiListener, callback);
        // setParams has to follow construction because the TimedRequest constructor takes only the
        // base task arguments.
        timedRequest.setParams(key, startTime, endTime);
        return timedRequest;
    }
}
