/*
 * Reads styled attribute values through a single TypedArray that the constructor obtains from a
 * Context; the three static factories only vary the AttributeSet and default-style arguments
 * passed to it. Each getter forwards an index to that TypedArray and turns any exception into a
 * fallback: the caller's default for numbers and booleans, "" for strings and null for drawables.
 * recycle must come after the last read. Afterwards the TypedArray throws on access, so any later
 * getter silently returns its fallback. Every method first lets PatchProxy run a registered patch
 * in place of its body.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps a {@link TypedArray} so that lookups fall back to defaults instead of throwing.
 */
public class TypedArrayWrapper {
    /**
     * Shared redirect handle passed to PatchProxy.isSupport by every method; when a patch is
     * registered for a method's id, accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3752225731447055143L);
    }
    /**
     * Assigned only in the constructor's own body, so if a patch takes over the constructor it
     * stays null and every getter returns its fallback through its catch block.
     */
    public TypedArray typedArray;
    /**
     * Passing 0 for both style arguments means no default style is consulted, so values come only
     * from attrs and the theme.
     */
    public static TypedArrayWrapper obtain(Context context, AttributeSet attrs, @StyleableRes int[] attrRes) {
        Object[] objArr = {context, attrs, attrRes};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16732705)) {
            return (TypedArrayWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16732705);
        } else {
            return new TypedArrayWrapper(context, attrs, attrRes, 0, 0);
        }
    }

    /**
     * Per obtainStyledAttributes, defStyleRes is used only when defStyleAttr is 0 or is not found
     * in the theme.
     */
    public static TypedArrayWrapper obtainWithStyle(Context context, AttributeSet attrs, @StyleableRes int[] attrRes, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        Object[] objArr = {context, attrs, attrRes, Integer.valueOf(defStyleAttr), Integer.valueOf(defStyleRes)};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 477690)) {
            return (TypedArrayWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 477690);
        } else {
            return new TypedArrayWrapper(context, attrs, attrRes, defStyleAttr, defStyleRes);
        }
    }

    /**
     * With a null AttributeSet, values for attrRes can come only from the theme and the default
     * style arguments, both 0 here.
     */
    public static TypedArrayWrapper obtainWithoutAttributeSet(Context context, @StyleableRes int[] attrRes) {
        Object[] objArr = {context, attrRes};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13422026)) {
            return (TypedArrayWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13422026);
        } else {
            return new TypedArrayWrapper(context, null, attrRes, 0, 0);
        }
    }

    public TypedArrayWrapper(Context context, AttributeSet attrs, @StyleableRes int[] attrRes, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        Object[] objArr = {context, attrs, attrRes, Integer.valueOf(defStyleAttr), Integer.valueOf(defStyleRes)};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2525771)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2525771);
        } else {
            // Getter indices are positions within attrRes, not attribute ids; with attrRes
            // {colorAttr, sizeAttr}, index 1 reads sizeAttr.
            typedArray = context.obtainStyledAttributes(attrs, attrRes, defStyleAttr, defStyleRes);
        }
    }

    public int getColor(@StyleableRes int index, int defValue) {
        Object[] objArr = {Integer.valueOf(index), Integer.valueOf(defValue)};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9014377)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9014377)).intValue();
        } else {
            // TypedArray.getColor throws when the attribute holds something that is neither a
            // color nor a color resource, so such values yield defValue instead of crashing.
            try {
                return this.typedArray.getColor(index, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }
    }

    public int getResourceId(@StyleableRes int index, int defValue) {
        Object[] objArr = {Integer.valueOf(index), Integer.valueOf(defValue)};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12027916)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12027916)).intValue();
        } else {
            try {
                // An attribute that is unset or not a resource reference already returns defValue
                // here without an exception; the catch covers failures such as a recycled array.
                return this.typedArray.getResourceId(index, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }
    }

    public boolean getBoolean(@StyleableRes int index, boolean defValue) {
        // The boolean is boxed as a Byte of 1 or 0 in the patch arguments.
        Object[] objArr = {Integer.valueOf(index), Byte.valueOf(defValue ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7558007)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7558007)).booleanValue();
        } else {
            try {
                // An attribute that cannot be read as a boolean falls to the catch and returns
                // defValue.
                return this.typedArray.getBoolean(index, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }
    }

    public int getInt(@StyleableRes int index, int defValue) {
        Object[] objArr = {Integer.valueOf(index), Integer.valueOf(defValue)};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10174504)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10174504)).intValue();
        } else {
            try {
                // An unset attribute returns defValue without throwing; the catch covers any read
                // failure as well.
                return this.typedArray.getInt(index, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }
    }

    public String getString(@StyleableRes int index) {
        Object[] objArr = {Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5372945)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5372945);
        } else {
            try {
                // An unset attribute returns null rather than throwing, so callers see null for a
                // missing value and "" only when the read fails.
                return this.typedArray.getString(index);
            } catch (Exception e) {
                return "";
            }
        }
    }

    public Drawable getDrawable(@StyleableRes int index) {
        Object[] objArr = {Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15872287)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15872287);
        } else {
            try {
                // Null stands both for an unset attribute and for a failed read, so callers cannot
                // tell the two apart.
                return this.typedArray.getDrawable(index);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public void recycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TypedArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13385583)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13385583);
        } else {
            // Hands the array back to the system for reuse; calling this twice throws, and reads
            // made after it only return fallbacks.
            this.typedArray.recycle();
        }
    }
}
