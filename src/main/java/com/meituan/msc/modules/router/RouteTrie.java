/*
 * Builds a lookup tree from a JSON object that maps link URIs to an appId and pagePath, then
 * matches incoming URIs against it. Levels are keyed by scheme, then host, then each path segment.
 * A node may hold an exact target, query rules keyed by the raw encoded query, and a trailingChild
 * for links whose path ends in "/". fromJson fills the tree, and match walks the same levels.
 * Along the way, match passes each candidate through choose, so a later, deeper match replaces an
 * earlier one.
 */
package com.meituan.msc.modules.router;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteTrie {
    /**
     * Lazily created by getOrCreateChild; it stays null on nodes that have no deeper segment, and
     * match checks for that null.
     */
    public Map<String, RouteTrie> children;
    /**
     * Query-prefix rules for this node, sorted by the comparator in addRule; null until the first
     * rule is added.
     */
    public Map<String, RouteTarget> rules;
    public RouteTarget target;
    /**
     * Holds the target and rules of links whose path ends in "/", so that a link ending in "/x/"
     * stays separate from one ending in "/x" on the same node.
     */
    public RouteTrie trailingChild;

    static {
        com.meituan.android.paladin.a.c(-8386996681228730576L);
    }

    public static class RouteTarget {
        public String appId;
        public String pagePath;
    }

    private RouteTrie getOrCreateChild(String key) {
        if (children == null) {
            children = new HashMap<>();
        }
        if (!children.containsKey(key)) {
            children.put(key, new RouteTrie());
        }
        return children.get(key);
    }

    private void addRule(String keywords, RouteTarget target) {
        if (rules == null) {
            // Longest keys first, so prefix matching prefers the most specific rule
            rules = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    int result = -Integer.compare(o1.length(), o2.length());
                    // Equal-length keys fall back to lexical order. A TreeMap treats a compare
                    // result of 0 as the same key, so without this step distinct queries of the
                    // same length would overwrite each other.
                    return result != 0 ? result : o1.compareTo(o2);
                }
            });
        }
        rules.put(keywords, target);
    }

    private RouteTrie addTrailingTarget(RouteTarget target) {
        if (trailingChild == null) {
            trailingChild = new RouteTrie();
        }
        trailingChild.target = target;
        return trailingChild;
    }

    private void addTrailingRule(String keywords, RouteTarget target) {
        if (trailingChild == null) {
            trailingChild = new RouteTrie();
        }
        trailingChild.addRule(keywords, target);
    }

    private static RouteTarget matchPrefix(RouteTrie trie, String keyword) {
        if (trie != null && trie.rules != null && keyword != null) {
            // Iteration follows the comparator, so the first key that is a plain string prefix of
            // the query is the longest one. For example, with keys "a=1&b=2" and "a=1", the query
            // "a=1&b=2&c=3" returns the first key's target.
            for (String key : trie.rules.keySet()) {
                if (keyword.startsWith(key)) {
                    return trie.rules.get(key);
                }
            }
        }
        return null;
    }

    /**
     * Returns null only when the whole string is not a JSON object. An entry is skipped if its
     * value is not an object, if appId or pagePath is empty, or if its key is not hierarchical. An
     * exception inside one entry is logged, and the loop moves on to the next entry. When two
     * entries land on the same node and query, the later one overwrites the earlier.
     */
    public static RouteTrie fromJson(String jsonStr) {
        JSONObject rules;
        try {
            rules = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        final RouteTrie root = new RouteTrie();
        final Iterator<String> it = rules.keys();
        while (it.hasNext()) {
            try {
                final String fromLink = it.next();
                final JSONObject rule = rules.optJSONObject(fromLink);
                if (rule == null) {
                    continue;
                }

                final String appId = rule.optString("appId");
                final String pagePath = rule.optString("pagePath");

                final Uri parsed = Uri.parse(fromLink);
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pagePath) || !parsed.isHierarchical()) {
                    continue;
                }

                RouteTrie trie = root.getOrCreateChild(parsed.getScheme()).getOrCreateChild(parsed.getHost());
                final String path = parsed.getPath();
                // With no path, the target is attached to the host node itself.
                if (!TextUtils.isEmpty(path)) {
                    for (String segment : parsed.getPathSegments()) {
                        trie = trie.getOrCreateChild(segment);
                    }
                }

                final RouteTarget routeTarget = new RouteTarget();
                routeTarget.appId = appId;
                routeTarget.pagePath = pagePath;

                // For example, a key with path "/x/" and query "k=1" walks to segment node x and
                // stores "k=1" in x.trailingChild.rules.
                final boolean trailing = path != null && path.endsWith("/");
                final String query = parsed.getEncodedQuery();
                if (query != null) {
                    if (trailing) {
                        trie.addTrailingRule(query, routeTarget);
                    } else {
                        trie.addRule(query, routeTarget);
                    }
                } else {
                    if (trailing) {
                        trie.addTrailingTarget(routeTarget);
                    } else {
                        trie.target = routeTarget;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return root;
    }

    public RouteTarget match(Uri uri) {
        if (uri == null || children == null || !uri.isHierarchical()) {
            return null;
        }
        RouteTrie trie = children.get(uri.getScheme());
        if (trie == null || trie.children == null) {
            return null;
        }
        trie = trie.children.get(uri.getHost());
        if (trie == null) {
            return null;
        }

        // 当前节点共存的 target/rules 和 trailingChild 的 target，取最优值
        RouteTarget result = null;
        // A URI with no path only consults the host node's own target and rules; trailing entries
        // are ignored.
        if (TextUtils.isEmpty(uri.getPath())) {
            result = choose(result, matchQuery(trie, uri.getEncodedQuery()));
            return result;
        }

        // A trailing target on an ancestor acts as a fallback for any deeper path. A link with
        // path "/" is stored on the host's trailingChild, so it matches "/p/q" unless a deeper
        // node supplies a target.
        if (trie.trailingChild != null) {
            result = choose(result, trie.trailingChild.target);
        }

        final int segmentCount = uri.getPathSegments().size();
        final String query = uri.getEncodedQuery();
        if (segmentCount != 0) {
            for (int index = 0; index < segmentCount && trie.children != null; index++) {
                final String segment = uri.getPathSegments().get(index);
                trie = trie.children.get(segment);
                // A missing segment stops the walk but keeps the best result collected from
                // shallower nodes.
                if (trie == null) {
                    break;
                }
                if (index < segmentCount - 1) {
                    // 中间部分节点，trailingChild 有共存的 target
                    if (trie.trailingChild != null) {
                        result = choose(result, trie.trailingChild.target);
                    }
                } else {
                    // 最后一个 segment
                    if (uri.getPath().endsWith("/")) {
                        // 如果以 / 结束，那 trailingChild 对应的 query 匹配 最优
                        if (trie.trailingChild != null) {
                            result = choose(result, matchQuery(trie.trailingChild, query));
                        }
                    } else {
                        // 取 target 和 当前节点 query 匹配，取最优
                        result = choose(result, matchQuery(trie, query));
                    }
                }
            }
        } else if (trie.trailingChild != null && trie.trailingChild.rules != null && query != null) {
            final RouteTrie target = trie.trailingChild;
            result = choose(result, matchPrefix(target, query));
        }
        return result;
    }

    private RouteTarget matchQuery(RouteTrie trie, String query) {
        // A matching query rule beats the node's plain target; a null query makes matchPrefix
        // return null, so the plain target is used.
        return choose(trie.target, matchPrefix(trie, query));
    }

    private RouteTarget choose(RouteTarget a, RouteTarget b) {
        // A null candidate never erases an earlier result; any non-null candidate replaces it.
        return b != null ? b : a;
    }
}
