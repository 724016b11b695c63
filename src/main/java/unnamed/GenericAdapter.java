/*
 * Adds a type parameter T to BaseAdapter; subclasses still supply the adapter methods.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class GenericAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

}
