package unnamed;

import com.dianping.richtext.BaseRichTextView;
import com.meituan.robust.ChangeQuickRedirect;

public class RichTextConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one listener is shared process-wide and assigning again replaces it.
     */
    public static BaseRichTextView.c richTextListener;

    static {
        com.meituan.android.paladin.a.c(6406884039789257454L);
    }
}
