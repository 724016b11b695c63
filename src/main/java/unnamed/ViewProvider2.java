/*
 * Abstract header view provider: create picks the instance for an ItemView's view type, and
 * subclasses supply the view, bind data with a context and refresh it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.Nullable;

public abstract class ViewProvider2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static ViewProvider2 create(ItemView itemView) {
		Object[] objArr = {itemView};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		// Looks up itemView.getViewType() in getViewTypeMap and returns that entry's header; the
		// stored value must be a ChassisConfig, or the cast throws ClassCastException.
		return PatchProxy.isSupport(objArr, null, redirect, 3315427) ? (ViewProvider2) PatchProxy.accessDispatch(objArr, null, redirect, 3315427) : ((PaintingRegistry.ChassisConfig) DynamicModuleRegistry.INSTANCE.getViewTypeMap().get(itemView.getViewType())).getHeader();
	}

	public abstract void bind(Object obj, Context context, @Nullable ItemView itemView);

	public abstract View getView();

	public abstract void refresh(Object obj, ItemView itemView);
}
