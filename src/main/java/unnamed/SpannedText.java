/*
 * Pairs a spannable text builder with an int start offset, both held in public mutable fields.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public class SpannedText {
    public SpannableStringBuilder text;
    public int start;

    public SpannedText(SpannableStringBuilder spanBuilder, int start) {
        this.text = spanBuilder;
        this.start = start;
    }
}
