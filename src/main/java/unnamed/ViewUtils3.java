/*
 * Stateless view helpers: converting dp to pixels, decoding a drawable downsampled toward a
 * requested size, finding the FragmentActivity behind a view's context, reading TextView text when
 * the view may be null, and setting backgrounds. The methods are independent of each other; each
 * first checks PatchProxy for a dispatched replacement.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5918049896021162287L);
    }

    public static int dpToPx(Context context, float dpValue) {
        Object[] objArr = {context, new Float(dpValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // applyDimension multiplies by the display density and Math.round rounds to the nearest
        // integer: 10dp at density 2.0 gives 20px, while 0.3dp at density 1.5 gives 0.45, which
        // rounds to 0.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5737610) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5737610)).intValue() : Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }

    public static Bitmap decodeSampledBitmap(@NonNull Context context, int reqSize, @DrawableRes int drawableRes) {
        Object[] objArr = {context, new Integer(reqSize), new Integer(drawableRes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6138367)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6138367);
        } else if (drawableRes == -1) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the bounds into options and allocates no pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), drawableRes, options);
            int maxSize = Math.max(options.outWidth, options.outHeight);
            // The sample size is the integer ratio of the larger side to reqSize. For a 1000 by
            // 400 image with reqSize 300, that is 1000/300 = 3; the decoder rounds this down to a
            // power of two, 2, and produces about 500 by 200.
            options.inSampleSize = maxSize > reqSize ? maxSize / reqSize : 1;
            // Turning bounds-only mode off makes the second call decode the pixels using the
            // chosen sample size.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(context.getResources(), drawableRes, options);
        }
    }

    public static FragmentActivity getFragmentActivity(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9583612)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9583612);
        }
        Context context = view.getContext();
        // Walks the ContextWrapper chain through getBaseContext until a FragmentActivity turns up;
        // reaching a context that is not a wrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static String getTextOf(TextView textView) {
        Object[] objArr = {textView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A null TextView gives an empty string; otherwise its CharSequence text is converted with
        // toString.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12942211) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12942211) : textView != null ? textView.getText().toString() : "";
    }

    public static void setBackground(View view, Drawable drawable) {
        Object[] objArr = {view, drawable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12919129)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12919129);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void setDefaultBackground(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2214379)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2214379);
        } else {
            // Uses the resource id held by SharedRefs.oxRef as the background.
            view.setBackgroundResource(SharedRefs.oxRef.getResourceId());
        }
    }
}
