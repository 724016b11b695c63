/*
 * Screen-size lookup with an override and a cache, plus density conversions, a margin comparison
 * and a reflective setter for RecyclerView fling speed. getScreenWidth and getScreenHeight first
 * use a ConfigManager8 value above -1, else a static cached size, else measure the default display
 * and cache it. resetScreenCache clears the cache so the next call measures again.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ScreenUtils3 {
    /**
     * 0 means not measured yet. These static caches are shared by all callers and cleared only by
     * resetScreenCache, so a rotation keeps the old size until then.
     */
    public static int cachedWidth = 0;
    public static int cachedHeight = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Climbs the superclass chain to the first class that RecyclerView is assignable to. For
     * MyList extends RecyclerView, MyList fails the test and RecyclerView is returned, so the
     * field lookup lands on the declaring class. A null class yields null.
     */
    private static Class findRecyclerViewClass(Class<?> cls) {
        Object[] args = {cls};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12065592)) {
            return (Class) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12065592);
        }
        if (cls == null) {
            return null;
        }
        if (cls.isAssignableFrom(RecyclerView.class)) {
            return cls;
        }
        return findRecyclerViewClass(cls.getSuperclass());
    }

    public static int getScreenHeight(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1515860)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1515860)).intValue();
        }
        ConfigManager8 manager8 = ConfigManager8.instance;
        // A configured value above -1 wins over a null context and over the cache, so a configured
        // 0 is returned as 0.
        if (manager8.getScreenHeight() > -1) {
            return manager8.getScreenHeight();
        }
        if (context == null) {
            return 0;
        }
        // The cache is read only after the null-context check, so a null context returns 0 even
        // when a size is cached.
        if (cachedHeight > 0) {
            return cachedHeight;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        cachedHeight = displayMetrics.heightPixels;
        return cachedHeight;
    }

    public static int getScreenWidth(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3461690)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3461690)).intValue();
        }
        ConfigManager8 manager8 = ConfigManager8.instance;
        if (manager8.getScreenWidth() > -1) {
            return manager8.getScreenWidth();
        }
        if (context == null) {
            return 0;
        }
        if (cachedWidth > 0) {
            return cachedWidth;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        cachedWidth = displayMetrics.widthPixels;
        return cachedWidth;
    }

    public static void resetScreenCache() {
        cachedWidth = 0;
        cachedHeight = 0;
    }

    /**
     * Writes the private field mMaxFlingVelocity by reflection. A null view, a missing field or an
     * access failure throws inside the try and is only printed, leaving the velocity unchanged.
     */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int i) {
        Object[] args = {recyclerView, new Integer(i)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10419908)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10419908);
            return;
        }
        try {
            Class findRecyclerViewClass = findRecyclerViewClass(recyclerView.getClass());
            if (findRecyclerViewClass != null) {
                Field declaredField = findRecyclerViewClass.getDeclaredField("mMaxFlingVelocity");
                declaredField.setAccessible(true);
                declaredField.set(recyclerView, Integer.valueOf(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean marginsDiffer(ViewGroup.MarginLayoutParams marginLayoutParams, ViewGroup.MarginLayoutParams marginLayoutParams2) {
        Object[] args = {marginLayoutParams, marginLayoutParams2};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7491903)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7491903)).booleanValue();
        }
        // The same reference, including both null, means no difference. Exactly one null counts as
        // different; otherwise any of the four margins differing returns true.
        if (marginLayoutParams != marginLayoutParams2) {
            return marginLayoutParams == null || marginLayoutParams2 == null || (marginLayoutParams.topMargin != marginLayoutParams2.topMargin || marginLayoutParams.leftMargin != marginLayoutParams2.leftMargin || marginLayoutParams.rightMargin != marginLayoutParams2.rightMargin || marginLayoutParams.bottomMargin != marginLayoutParams2.bottomMargin);
        }
        return false;
    }

    public static int dpToPx(Context context, float f) {
        Object[] args = {context, new Float(f)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4515302)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4515302)).intValue();
        }
        if (context == null) {
            return (int) f;
        }
        // Adds 0.5 with the sign of f before truncating, so halves round away from zero. For
        // example, f = 10 at density 2.75 gives 27.5 + 0.5 = 28.0, so 28, and f = -10 gives -28.
        // Without a context, f is just truncated.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + (f > 0.0f ? 0.5f : -0.5f));
    }

    public static int pxToDp(Context context, float f) {
        Object[] args = {context, new Float(f)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1731575)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1731575)).intValue();
        }
        if (context == null) {
            return (int) f;
        }
        // Same rounding after division: f = 100 at density 2.75 gives 36.36 + 0.5 = 36.86,
        // truncated to 36.
        return (int) ((f / context.getResources().getDisplayMetrics().density) + (f > 0.0f ? 0.5f : -0.5f));
    }
}
