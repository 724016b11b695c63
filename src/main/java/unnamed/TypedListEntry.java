/*
 * A BaseListEntry built from a kind, params, name-value parameters and a charset, all passed
 * unchanged to the superclass constructor.
 */
package unnamed;

import java.util.List;

public class TypedListEntry extends BaseListEntry {

    static {
        com.meituan.android.paladin.a.c(-5142397384930551878L);
    }

    public int kind;

    public TypedListEntry(final int kind, final Object params, final List<NameValuePair3> parameters,
                          final Object charset) {
        super(kind, params, parameters, charset);
    }
}
