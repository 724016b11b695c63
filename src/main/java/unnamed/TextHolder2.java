/*
 * Abstract base holding a public text string, which getText returns exactly as stored.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class TextHolder2 {

    
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;

    
    @NonNull
    public String getText() {
        return text;
    }
}
