/*
 * Holds one ImageRequest3 in delegate and returns its answers unchanged. State checks, report data
 * and lifecycle calls such as start, pause, clear and recycle all reflect the wrapped request.
 */
package unnamed;

/**
 * Wraps another {@link ImageRequest3} and forwards every call to it.
 */
public final class DelegatingTask implements ImageRequest3 {
    /**
     * This field is public and not final, so it can be replaced after construction, and every
     * later call then goes to the new request. A null delegate makes every call throw
     * NullPointerException.
     */
    public ImageRequest3 delegate;

    public DelegatingTask(ImageRequest3 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setReportData(ImageLoadMetrics reportData) {
        delegate.setReportData(reportData);
    }

    @Override
    public boolean isStarted() {
        return delegate.isStarted();
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public void setIgnoreErrors(boolean ignoreErrors) {
        delegate.setIgnoreErrors(ignoreErrors);
    }

    @Override
    public ImageLoadMetrics getReportData() {
        return delegate.getReportData();
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isComplete() {
        return delegate.isComplete();
    }

    @Override
    public boolean isRunning() {
        return delegate.isRunning();
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void recycle() {
        delegate.recycle();
    }
}
