/*
 * Holds one view, checked for null at construction, for subclasses to use through getView.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class ViewHolderBase<T extends View> {

    private final T view;

    protected ViewHolderBase(@NonNull T view) {
        this.view = NullChecks.checkNotNull(view, "view == null");
    }

    @NonNull
    public T getView() {
        return view;
    }

}
