/*
 * Rewrites URLs using forwarding rules stored as "from=>to" strings in a preferences set named
 * after the app package. resolveUrl records the application context, loads and parses the rules
 * into the static ruleList if it is empty, and then walks the rules. A rule with "{id}" on both
 * sides is applied as a template at its first match and returned at once. Otherwise the longest
 * plain prefix that matches is replaced. Once ruleList holds rules it is kept for the life of the
 * process, and storage is not read again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForwardRuleResolver {
    static {
        com.meituan.android.paladin.a.c(5196824733261229204L);
    }

    public static ListLock listLock = new ListLock();
    public static StoreLock storeLock = new StoreLock();
    public static CacheLock cacheLock = new CacheLock();
    public static RuleLock ruleLock = new RuleLock();
    /**
     * Set by init and read by loadRules; it must be set before loadRules runs, because loadRules
     * dereferences it.
     */
    public static volatile Context appContext = null;
    public static Set<Object> activeListeners = Collections.newSetFromMap(new WeakHashMap());
    public static List<Object> pendingRules = new ArrayList();
    public static List<Object> parsedRules = new ArrayList();
    public static List<String[]> ruleList = new ArrayList();

    public ForwardRuleResolver() {
    }

    /**
     * Template rules win in set iteration order, while plain rules compete on prefix length, and
     * on a tie the first one seen is kept. Example: with rules "a/=>x/" and "a/b/=>y/", the URL
     * "a/b/c" matches both prefixes, and the longer "a/b/" turns it into "y/c".
     */
    public static synchronized String resolveUrl(Context context, String url) {
        /**
         * 获取转发规则并解析
         */
        init(context);
        loadRules();
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String finalFrom = null;
        String finalTo = null;
        int maxLen = 0;
        for (String[] rule : ruleList) {
            // A rule with "{id}" on only one side is treated as a plain prefix rule.
            if (rule[0].contains("{id}") && rule[1].contains("{id}")){
                int idIndex = rule[0].indexOf("{id}");
                String prefix = rule[0].substring(0,idIndex);
                String suffix = null;
                // The 4 is the length of "{id}", so a suffix exists only when text follows the
                // placeholder.
                if (idIndex + 4 < rule[0].length()) {
                    suffix = rule[0].substring(idIndex+"{id}".length());
                }
                // The prefix and suffix go into the pattern as raw regex text without quoting, and
                // the id part matches one or more ASCII letters or digits.
                String regex = prefix + "[A-Za-z0-9]+" + (suffix == null?"" : suffix);
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()){
                    String id = null;
                    // The id is cut from the first literal occurrence of the prefix. Example: for
                    // the rule "shop/{id}/detail=>store/{id}", the URL "h/shop/123/detail" gives
                    // prefix "shop/", suffix "/detail" and id "123", and the result is
                    // "h/store/123".
                    int index = url.indexOf(prefix);
                    if (suffix != null) {
                        int suffixIndex = url.indexOf(suffix, index + prefix.length());
                        id = url.substring(index + prefix.length(),suffixIndex);
                    } else {
                        id = url.substring(index + prefix.length());
                        // With no suffix, the id runs to the next '/' or to the end of the URL.
                        int tagIndex = id.indexOf("/");
                        if (tagIndex != -1) {
                         id = id.substring(0,tagIndex);
                        }
                    }
                    if (id != null) {
                        int idIndex2 = rule[1].indexOf("{id}");
                        String prefix2 = rule[1].substring(0,idIndex2);
                        String suffix2 = null;
                        if (idIndex2 + 4 < rule[1].length()) {
                            suffix2 = rule[1].substring(idIndex2+"{id}".length());
                        }
                        String targetString = prefix2 + id + (suffix2 == null?"" : suffix2);
                        url = url.replaceFirst(regex,targetString);
                        return url;
                    }

                }
            } else if (url.startsWith(rule[0])) {
                int curLen = rule[0].length();
                if (curLen > maxLen) {
                    maxLen = curLen;
                    finalFrom = rule[0];
                    finalTo = rule[1];
                }
            }
        }

        if (finalFrom != null && finalTo != null) {
            // finalFrom and finalTo are quoted, so they match and replace as literal text.
            url = url.replaceFirst(Pattern.quote(finalFrom), Matcher.quoteReplacement(finalTo));
        }

        return url;
    }

    private static synchronized void loadRules() {
        /**
         * 加载链接转发规则
         */
        if (ruleList.size() != 0) {
            return;
        }
        String key = "forward_rules";
        String spName= appContext.getPackageName()+"_merchant_preferences";
        CIPStorageCenter storageCenter = CIPStorageCenter.instance(appContext, spName, 2);
        Set<String> rules = storageCenter.getStringSet(key, Collections.<String>emptySet());
        parseRules(rules);
    }

    private static synchronized void parseRules(Set<String> rules) {
        List<String[]> ruleList = new ArrayList();
        for (String value : rules) {
            // Only entries that split into exactly two parts are kept. "a=>b=>c" and entries
            // without "=>" are dropped, and so is "a=>", because split removes the trailing empty
            // string.
            String[] arr = value.split("=>");
            if (arr.length == 2) {
                ruleList.add(arr);
            }
        }
        // The list is built locally and then swapped in whole.
        ForwardRuleResolver.ruleList = ruleList;
    }

    public static void init(Context context) {
        /**
         * 链接转发初始化
         */
        appContext = context.getApplicationContext();
    }

    static final class ListLock {
        public ListLock() {
        }
    }

    static final class StoreLock {
        public StoreLock() {
        }
    }

    static final class CacheLock {
        public CacheLock() {
        }
    }

    static final class RuleLock {
        public RuleLock() {
        }
    }
}
