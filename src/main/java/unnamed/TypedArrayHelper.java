/*
 * Reads attributes from a TypedArray only when the XML element being parsed actually declares them
 * in the Android namespace. Otherwise each getter returns the caller's default, or null for the
 * string and TypedValue getters. hasAttribute checks through the parser, so the parser must still
 * be positioned on the element the TypedArray was obtained for. obtainStyledAttributes uses
 * theme-aware resolution when a theme is given.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.AnyRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.StyleableRes;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class TypedArrayHelper {
    public static boolean getBooleanAttr(@NonNull TypedArray typedArray, @NonNull XmlPullParser xmlPullParser, @NonNull String str, @StyleableRes int index, boolean defaultValue) {
        // The declaration check comes first, so an attribute supplied only through a style or
        // theme, and not written on the element, still yields defaultValue.
        return !hasAttribute(xmlPullParser, str) ? defaultValue : typedArray.getBoolean(index, defaultValue);
    }

    @ColorInt
    public static int getColorAttr(@NonNull TypedArray typedArray, @NonNull XmlPullParser xmlPullParser, @NonNull String str, @StyleableRes int index, @ColorInt int defaultValue) {
        return !hasAttribute(xmlPullParser, str) ? defaultValue : typedArray.getColor(index, defaultValue);
    }

    public static ComplexColor getColorStateListAttr(@NonNull TypedArray typedArray, @NonNull XmlPullParser xmlPullParser, @Nullable Resources.Theme theme, @NonNull String str, @StyleableRes int index, @ColorInt int defaultValue) {
        ComplexColor complexColor;
        // When the attribute is absent, the default color is wrapped as a ComplexColor.
        if (!hasAttribute(xmlPullParser, str)) {
            return ComplexColor.fromColor(defaultValue);
        }
        TypedValue typedValue = new TypedValue();
        // getValue fills typedValue with the raw entry, whose type separates an inline color from
        // a reference.
        typedArray.getValue(index, typedValue);
        int type = typedValue.type;
        // Types 28..31 are the inline color value types
        if (type >= 28 && type <= 31) {
            return ComplexColor.fromColor(typedValue.data);
        }
        // Any other type is loaded as a resource with the theme, with the id falling back to 0 if
        // there is none; a null result falls back to the default color.
        return (complexColor = ComplexColor.fromResource(typedArray.getResources(), typedArray.getResourceId(index, 0), theme)) == null ? ComplexColor.fromColor(defaultValue) : complexColor;
    }

    public static float getFloatAttr(@NonNull TypedArray typedArray, @NonNull XmlPullParser xmlPullParser, @NonNull String str, @StyleableRes int index, float defaultValue) {
        return !hasAttribute(xmlPullParser, str) ? defaultValue : typedArray.getFloat(index, defaultValue);
    }

    public static int getIntAttr(@NonNull TypedArray typedArray, @NonNull XmlPullParser xmlPullParser, @NonNull String str, @StyleableRes int index, int defaultValue) {
        return !hasAttribute(xmlPullParser, str) ? defaultValue : typedArray.getInt(index, defaultValue);
    }

    @AnyRes
    public static int getResourceIdAttr(@NonNull TypedArray typedArray, @NonNull XmlPullParser xmlPullParser, @NonNull String str, @StyleableRes int index, @AnyRes int defaultValue) {
        return !hasAttribute(xmlPullParser, str) ? defaultValue : typedArray.getResourceId(index, defaultValue);
    }

    @Nullable
    public static String getStringAttr(@NonNull TypedArray typedArray, @NonNull XmlPullParser xmlPullParser, @NonNull String str, @StyleableRes int index) {
        if (!hasAttribute(xmlPullParser, str)) {
            return null;
        }
        return typedArray.getString(index);
    }

    @NonNull
    public static TypedArray obtainStyledAttributes(@NonNull Resources resources, @Nullable Resources.Theme theme, @NonNull AttributeSet attributeSet, @NonNull int[] attrs) {
        // Without a theme, attributes resolve against resources alone; with one, no default style
        // attribute or style resource is applied, since both are 0.
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    @Nullable
    public static TypedValue peekValueAttr(@NonNull TypedArray typedArray, @NonNull XmlPullParser xmlPullParser, @NonNull String str, int index) {
        if (!hasAttribute(xmlPullParser, str)) {
            return null;
        }
        return typedArray.peekValue(index);
    }

    private TypedArrayHelper() {
    }

    public static boolean hasAttribute(@NonNull XmlPullParser xmlPullParser, @NonNull String str) {
        // Only the Android resource namespace is searched, so an attribute declared under another
        // namespace is reported as absent.
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }
}
