/*
 * Returns the text before the single '|' in a tag and keeps the result in a static HashMap shared
 * by all callers. An empty or null tag, or a tag that does not split into exactly two parts,
 * yields an empty string.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PageLabels {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6754748342024772682L);
    }

     /* 缓存提取结果 */
    public static final Map<String, String> cache = new HashMap<>();

    public static String extractLabel(String tag){
        if(PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, 4599673)){
            return (String) PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, 4599673);
        }
        if(TextUtils.isEmpty(tag)) {
            return "";
        }

        Map<String, String> label = cache;
        String cachedResult = label.get(tag);
        // An empty cached value counts as a miss, so a tag whose prefix is empty is split again on
        // every call.
        if(!TextUtils.isEmpty(cachedResult)) {
            return cachedResult;
        }


        // The pipe is escaped because split takes a regex. "a|b" gives ["a","b"] and returns "a".
        // "a|b|c" has three parts and returns "". "a|" loses its trailing empty string, has one
        // part and returns "".
        String[] parts = tag.split("\\|");
        // 验证格式并执行提取
        if(parts.length != 2) {
            return "";
        }
        // Only well-formed tags are cached. "|b" stores an empty string, which the check above
        // then ignores.
        label.put(tag, parts[0]);
        return parts[0];
    }
}
