/*
 * Base for RecyclerView adapters that also expose one customer account record, which each subclass
 * supplies and which may be null.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class AccountAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public abstract CustomerAccountInfo.AccountInfo getAccountInfo();
}
