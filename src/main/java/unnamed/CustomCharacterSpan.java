/*
 * A character span that carries strikethrough and underline flags plus a start and end offset as
 * public fields for other code to read and set.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.meituan.robust.ChangeQuickRedirect;

public class CustomCharacterSpan extends CharacterStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5681863991513933934L);
    }

    public boolean strikethrough;
    public int startOffset;
    public int endOffset;
    public boolean underlined;
    
    @Override
    public void updateDrawState(TextPaint textPaint) {

    }
}
