/*
 * Carries one public label string, null until assigned, and returns it from getLabel.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class LabelHolder implements NamedPathProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(2349916678246527486L);
    }
    public String label;
    public String getLabel() {
        return label;
    }
}
