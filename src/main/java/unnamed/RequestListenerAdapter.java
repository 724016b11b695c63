/*
 * Gives request listeners empty start and progress callbacks, so subclasses need to implement only
 * the remaining methods of both interfaces.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class RequestListenerAdapter<T extends HasUrl, R extends BaseResponse3> implements RequestCallback3<T, R>,
        RequestProgressListener<T, R> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onRequestStart(T request) {
    }

    @Override
    public void onRequestProgress(T request, int progress, int maxProgress) {
    }
}
