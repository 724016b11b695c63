/*
 * Upper-cases displayed text using the locale of the context's configuration, which is read once
 * when the transformation is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.RestrictTo;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class AllCapsTransformationMethod implements TransformationMethod {
    private Locale locale;

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
    }

    public AllCapsTransformationMethod(Context context) {
        // The locale is captured only once, so a later locale change is not seen by this instance.
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // Null text maps to null rather than to an empty string.
        if (charSequence != null) {
            return charSequence.toString().toUpperCase(this.locale);
        }
        return null;
    }
}
