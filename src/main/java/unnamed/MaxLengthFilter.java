/*
 * Length filter that also hands the current text to the MSIBaseInput's afterTextChanged when an
 * edit arrives with the field already full.
 */
package unnamed;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.meituan.msi.api.component.input.MSIBaseInput;

/**
 * TextInput max length filter
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MSIBaseInput input;

    public MaxLengthFilter(int max, MSIBaseInput input) {
        super(max);
        this.input = input;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is max minus the text kept outside the replaced range. For example, max 10,
        // dest of 10 chars and a plain insert (dend == dstart) give 10 - 10 = 0, so the callback
        // fires and then super drops the insert.
        if (this.getMax() - (dest.length() - (dend - dstart)) <= 0) {
            // triggers when `maxlength` event
            input.afterTextChanged(SpannableStringBuilder.valueOf(dest));
        }

        return super.filter(source, start, end, dest, dstart, dend);
    }
}
