/*
 * Uninstantiable static helper that returns the layout direction the platform's TextUtils derives
 * from a given locale, which may be null.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

public final class LayoutDirectionUtils {

    private static final Locale EMPTY_LOCALE=new Locale("","");


    private LayoutDirectionUtils(){}

    public static int getLayoutDirection(@Nullable Locale locale){
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }

}
