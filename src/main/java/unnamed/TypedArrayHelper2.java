package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.StyleableRes;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Helper class for retrieving values from a TypedArray.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TypedArrayHelper2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		Paladin.register(-1884642313923037848L);
	}

	/**
	 * Retrieves a color state list for the specified attribute.
	 *
	 * @param context The context whose theme is used to inflate the ColorStateList
	 * @param a       The TypedArray from which to retrieve the value
	 * @param index   The index of the value to retrieve
	 * @return ColorStateList for the color resource or null if not found
	 */
	@Nullable
	public static ColorStateList getColorStateList(@NonNull Context context,
			@NonNull TypedArray a, @StyleableRes int index) {
		Object[] objArr = {context, a, new Integer(index)};
		ChangeQuickRedirect changeQuickRedirect = TypedArrayHelper2.changeQuickRedirect;
		// If a patch is installed for this method, it handles the call and the body below is
		// skipped.
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11424925)) {
			return (ColorStateList) PatchProxy
					.accessDispatch(objArr, null, changeQuickRedirect, 11424925);
		}
		if (a.hasValue(index)) {
			// A resource id of 0 means the attribute is not a resource reference, such as an
			// inline color, so the context-based lookup is skipped.
			int resourceId = a.getResourceId(index, 0);
			if (resourceId != 0) {
				ColorStateList c = ColorCompatHelper.getColorStateList(context, resourceId);
				if (c != null) {
					return c;
				}
			}
		}
		// Reached when there is no value, no resource id, or the helper returned null; this can
		// still return null.
		return a.getColorStateList(index);
	}

	/**
	 * Retrieves a drawable for the specified attribute.
	 *
	 * @param context The context whose theme is used to inflate the drawable
	 * @param a       The TypedArray from which to retrieve the value
	 * @param index   The index of the value to retrieve
	 * @return drawable for the resource or null if not found
	 */
	@Nullable
	public static Drawable getDrawable(@NonNull Context context, @NonNull TypedArray a,
			@StyleableRes int index) {
		Object[] objArr = {context, a, new Integer(index)};
		ChangeQuickRedirect changeQuickRedirect = TypedArrayHelper2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14434028)) {
			return (Drawable) PatchProxy
					.accessDispatch(objArr, null, changeQuickRedirect, 14434028);
		}
		if (a.hasValue(index)) {
			// Same order as getColorStateList: resolve by resource id through the context first,
			// then fall back to the TypedArray.
			int resourceId = a.getResourceId(index, 0);
			if (resourceId != 0) {
				Drawable d = ColorCompatHelper.getDrawable(context, resourceId);
				if (d != null) {
					return d;
				}
			}
		}
		// May return null when the attribute is unset.
		return a.getDrawable(index);
	}

}
