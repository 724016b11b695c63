/*
 * Abstract base for a task that yields values of type D through load or fetch, with isAvailable
 * left to subclasses. Setters fill three public callback fields, typed by E and D. This class
 * never invokes them itself.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class AbstractFetchTask<D, E> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public CompletionListener callback;
    public ErrorCallback3<E> listener;
    public SuccessCallback2<D> dataSource;

    public void setCallback(CompletionListener completionListener) {
        this.callback = completionListener;
    }

    public void setListener(ErrorCallback3<E> iDataListener) {
        this.listener = iDataListener;
    }

    public void setDataSource(SuccessCallback2<D> iDataSource) {
        this.dataSource = iDataSource;
    }

    public abstract boolean isAvailable();

    public abstract void load();

    public abstract D fetch();
}
