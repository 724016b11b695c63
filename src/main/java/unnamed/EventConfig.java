/*
 * Plain data holder pairing an object of type a with a list of tag name strings.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class EventConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9143260614050988325L);
    }

    public com.sankuai.waimai.alita.core.event.a eventBus;
    public List<String> tagNames;
}
