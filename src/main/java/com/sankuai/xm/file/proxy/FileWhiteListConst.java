/*
 * Holds fixed sets of host names, one per environment. Each set is built once when the class loads
 * by wrapping an array in a HashSet, so a contains check matches exact, case-sensitive strings.
 */
package com.sankuai.xm.file.proxy;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.util.CollectionUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Host whitelists for the file proxy, one set per environment.
 */
public class FileWhiteListConst {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Static initializers run in source order, so this call runs before any of the host sets
        // below are built.
        a.c(-4822410325210520182L);
    }

    /**
     * Final fixes only the reference; the HashSet itself is mutable, so its contents can change at
     * runtime.
     */
    public static final Set<String> RELEASE_URLS =
            new HashSet<>(CollectionUtils.asList(new String[] {"file.chatbase.example", "file.corpnet.example", "file.vip.chatbase.example",
                    "pan.chatbase.example", "file2.corpnet.example", "api.chatbase.example", "portal.corpnet.example",
                    "file-st.chatbase.example", "mbox.xm.st.corpnet.example",
                    "api.st.chatbase.example",
                    "api.xm.st.corpnet.example"
            }));
    /**
     * Holds the same eleven hosts as the release set, but in its own HashSet instance.
     */
    public static final Set<String> STAGING_URLS =
            new HashSet<>(CollectionUtils.asList(new String[] {"file.chatbase.example", "file.corpnet.example", "file.vip.chatbase.example",
                    "pan.chatbase.example", "file2.corpnet.example", "api.chatbase.example", "portal.corpnet.example",
                    "file-st.chatbase.example", "mbox.xm.st.corpnet.example",
                    "api.st.chatbase.example",
                    "api.xm.st.corpnet.example"
            }));
    /**
     * The test set and the development set each hold a single API host.
     */
    public static final Set<String> TEST_URLS = new HashSet<String>(CollectionUtils.asList(new String[] {"api.xm.test.corpnet.example"}));
    public static final Set<String> DEV_URLS = new HashSet<String>(CollectionUtils.asList(new String[] {"api.xm.dev.corpnet.example"}));
}
