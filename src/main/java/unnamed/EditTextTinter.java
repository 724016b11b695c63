/*
 * Recolors an EditText's text cursor, selection handles and selection highlight. On API 29 and
 * above it uses the public TextView drawable getters and setters. Below API 28 it reads resource
 * ids from private TextView fields by reflection, builds tinted copies, and writes them into the
 * view's editor object, which findEditorClass locates by walking the class chain; API 28 is left
 * as it is. Each method first asks PatchProxy whether a redirect exists for it and, if so,
 * dispatches there and skips its own body. Reflection errors are swallowed, so a failed recolor
 * leaves the old look in place.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class EditTextTinter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3001127145504695449L);
    }

    /**
     * Parallel to handleFieldNames: entry i names the TextView field holding a handle's resource
     * id, and the same index in handleFieldNames names the editor field that receives the tinted
     * drawable (left, right, center). Reordering one array without the other puts a drawable in
     * the wrong slot.
     */
    public static final String[] handleResFields = {"mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes"};
    public static final String[] handleFieldNames = {"mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter"};

    /**
     * The view being recolored; every method reads or writes it, so it must be non-null.
     */
    public EditText editText;

    public EditTextTinter(@NonNull EditText editText) {
        Object[] objArr = {editText};
        ChangeQuickRedirect changeQuickRedirect = EditTextTinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12870084)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12870084);
            return;
        }
        this.editText = editText;
    }

    /**
     * Returns the first class named android.widget.Editor in obj's superclass chain, so a subclass
     * of the editor still yields the class that declares the private fields. For a null obj or no
     * match it returns Object.class, whose getDeclaredField then throws NoSuchFieldException,
     * which the callers catch.
     */
    private Class<?> findEditorClass(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = EditTextTinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15196634)) {
            return (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15196634);
        }
        Class<?> cls = obj == null ? null : obj.getClass();
        while (cls != null && !"android.widget.Editor".equals(cls.getName())) {
            cls = cls.getSuperclass();
        }
        return cls == null ? Object.class : cls;
    }

    /**
     * A null color leaves the cursor unchanged on every API level.
     */
    public void setCursorColor(@Nullable Integer num) {
        Object[] objArr = {num};
        ChangeQuickRedirect changeQuickRedirect = EditTextTinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13624782)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13624782);
        } else if (num != null) {
            int i = Build.VERSION.SDK_INT;
            if (i >= 29) {
                Drawable textCursorDrawable = this.editText.getTextCursorDrawable();
                if (textCursorDrawable != null) {
                    // mutate gives this view its own drawable state, so tinting does not recolor
                    // other views that share the same cursor resource; both a SRC_IN color filter
                    // and a tint are applied.
                    Drawable mutate = textCursorDrawable.mutate();
                    mutate.setColorFilter(new BlendModeColorFilter(num.intValue(), BlendMode.SRC_IN));
                    mutate.setTint(num);
                    this.editText.setTextCursorDrawable(mutate);
                }
            } else if (i != 28) {
                // Older releases only expose the cursor drawable through private fields.
                try {
                    // Any NoSuchFieldException or IllegalAccessException in this block is
                    // swallowed, leaving the cursor as it was.
                    Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
                    declaredField.setAccessible(true);
                    // A zero resource id means no cursor drawable resource is set, so nothing is
                    // replaced.
                    int i2 = declaredField.getInt(this.editText);
                    if (i2 != 0) {
                        Drawable cursorDrawable = ContextCompat.getDrawable(this.editText.getContext(), i2);
                        if (cursorDrawable != null) {
                            Drawable mutate2 = cursorDrawable.mutate();
                            mutate2.setColorFilter(num.intValue(), PorterDuff.Mode.SRC_IN);
                            mutate2.setTint(num);
                            // The editor's mCursorDrawable receives a two-element array holding
                            // the same tinted drawable in both slots.
                            Drawable[] drawableArr = {mutate2, mutate2};
                            Field declaredField2 = TextView.class.getDeclaredField("mEditor");
                            declaredField2.setAccessible(true);
                            Object obj = declaredField2.get(this.editText);
                            Field declaredField3 = findEditorClass(obj).getDeclaredField("mCursorDrawable");
                            declaredField3.setAccessible(true);
                            declaredField3.set(obj, drawableArr);
                        }
                    }
                } catch (NoSuchFieldException | IllegalAccessException unused) {
                }
            }
        }
    }

    public void setSelectionHandleColor(@Nullable Integer num) {
        Object[] objArr = {num};
        ChangeQuickRedirect changeQuickRedirect = EditTextTinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5382893)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5382893);
            return;
        }
        // When both checks pass, the method returns early and the handles keep their current look.
        if (FeatureSwitch4.isEnabled() && com.meituan.msi.util.g.e("1222400_85248369_setSelectionHandleColor")) {
            return;
        }
        int i = Build.VERSION.SDK_INT;
        if (i >= 29) {
            Drawable mutate = this.editText.getTextSelectHandle().mutate();
            Drawable mutate2 = this.editText.getTextSelectHandleLeft().mutate();
            Drawable mutate3 = this.editText.getTextSelectHandleRight().mutate();
            // A color tints all three handles; null clears both the filter and the tint, so they
            // fall back to their untinted drawables.
            if (num != null) {
                BlendModeColorFilter blendModeColorFilter = new BlendModeColorFilter(num.intValue(), BlendMode.SRC_IN);
                mutate.setColorFilter(blendModeColorFilter);
                mutate2.setColorFilter(blendModeColorFilter);
                mutate3.setColorFilter(blendModeColorFilter);
                mutate.setTint(num);
                mutate2.setTint(num);
                mutate3.setTint(num);
            } else {
                mutate.clearColorFilter();
                mutate2.clearColorFilter();
                mutate3.clearColorFilter();
                mutate.setTintList(null);
                mutate2.setTintList(null);
                mutate3.setTintList(null);
            }
            // The mutated copies are set back so the view draws these per-view drawables.
            this.editText.setTextSelectHandle(mutate);
            this.editText.setTextSelectHandleLeft(mutate2);
            this.editText.setTextSelectHandleRight(mutate3);
        } else if (i != 28) {
            // Older releases only expose the selection handles through private fields.
            for (int i2 = 0; i2 < handleResFields.length; i2++) {
                try {
                    // Each handle has its own try block, so a missing field for one index skips
                    // only that index.
                    Field declaredField = TextView.class.getDeclaredField(handleResFields[i2]);
                    declaredField.setAccessible(true);
                    int i3 = declaredField.getInt(this.editText);
                    // A zero resource id ends the whole method, not just this iteration; for
                    // example, a zero right-handle id leaves the center handle unchanged as well.
                    if (i3 == 0) {
                        return;
                    }
                    Drawable mutate4 = ContextCompat.getDrawable(this.editText.getContext(), i3).mutate();
                    if (num != null) {
                        // Unlike the API 29 branch, only a color filter is set here, with no tint.
                        mutate4.setColorFilter(num.intValue(), PorterDuff.Mode.SRC_IN);
                    } else {
                        mutate4.clearColorFilter();
                    }
                    Field declaredField2 = TextView.class.getDeclaredField("mEditor");
                    declaredField2.setAccessible(true);
                    Object obj = declaredField2.get(this.editText);
                    // handleFieldNames[i2] picks the editor field that matches the resource field
                    // read above at the same index.
                    Field declaredField3 = findEditorClass(obj).getDeclaredField(handleFieldNames[i2]);
                    declaredField3.setAccessible(true);
                    declaredField3.set(obj, mutate4);
                } catch (NoSuchFieldException | IllegalAccessException unused) {
                }
            }
        }
    }

    public void setHighlightColor(@Nullable Integer num) {
        Object[] objArr = {num};
        ChangeQuickRedirect changeQuickRedirect = EditTextTinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 265775)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 265775);
        } else if (num != null) {
            // A null color leaves the highlight unchanged; otherwise the value goes straight to
            // TextView.setHighlightColor.
            this.editText.setHighlightColor(num.intValue());
        }
    }
}
