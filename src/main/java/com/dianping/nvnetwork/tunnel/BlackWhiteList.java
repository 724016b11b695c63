/*
 * Decides whether a request path is blocked, using two lists built once from JSON string arrays.
 * Entries starting with a backtick become regexes matched against the whole path, and other
 * entries are compared, ignoring case, with the command: the last path segment before any query. A
 * non-empty white list alone decides, blocking anything it does not match. Otherwise only black
 * list matches are blocked.
 */
package com.dianping.nvnetwork.tunnel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 支持命令和正则
 */
public class BlackWhiteList {
    /**
     * Passed to every PatchProxy check in this class. When isSupport reports a replacement,
     * accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each element is either a String command or a compiled Pattern, as produced by compile.
     */
    private Object[] whiteList;
    private Object[] blackList;

    public BlackWhiteList(JSONArray whiteArray, JSONArray blackArray) throws Exception {
        if (PatchProxy.isSupport(new Object[]{whiteArray, blackArray}, this, changeQuickRedirect, false, "d578fa789a6eb0b78c808b5942a7e2cd", 4611686018427387904L, new Class[]{JSONArray.class, JSONArray.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{whiteArray, blackArray}, this, changeQuickRedirect, false, "d578fa789a6eb0b78c808b5942a7e2cd", new Class[]{JSONArray.class, JSONArray.class}, void.class);
            return;
        }
        // Bad regex syntax in either array makes Pattern.compile throw, so construction fails
        // rather than yielding a partial list.
        whiteList = compileList(whiteArray);
        blackList = compileList(blackArray);
    }

    public static String getCommand(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "54d48fbcc26992e6bec0dfda9b9c3d50", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "54d48fbcc26992e6bec0dfda9b9c3d50", new Class[]{String.class}, String.class);
        }
        if (url == null || url.length() == 0) {
            return "";
        }
        int p1 = url.indexOf('?');
        if (p1 < 0) {
            p1 = url.length();
        }

        int p2 = url.lastIndexOf('/', p1);
        if (p2 < 0) {
            p2 = -1;
        }
        return url.substring(p2 + 1, p1);
    }

    private Object[] compileList(JSONArray list)
            throws Exception {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "35e1e3c97a8167e4bd53ad7f9dcd3956", 4611686018427387904L, new Class[]{JSONArray.class}, Object[].class)) {
            return (Object[]) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "35e1e3c97a8167e4bd53ad7f9dcd3956", new Class[]{JSONArray.class}, Object[].class);
        }
        // A missing array becomes an empty list, which matches nothing. For the white list, empty
        // means the black list is used instead.
        if (list == null)
            return new Object[0];
        int len = list.length();
        Object[] rlist = new Object[len];
        for (int i = 0; i < len; ++i)
            rlist[i] = compile(list.getString(i));
        return rlist;
    }

    // 以`开头的条目按正则处理，其余按命令匹配
    private Object compile(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "f6c085902cbbd3088587f26b649d27c3", 4611686018427387904L, new Class[]{String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "f6c085902cbbd3088587f26b649d27c3", new Class[]{String.class}, Object.class);
        }
        if ('`' == s.charAt(0)) {
            return Pattern.compile(s.substring(1));
        }
        return s;
    }

    public boolean block(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "2f934316bb46f9c878419c0f578a9623", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "2f934316bb46f9c878419c0f578a9623", new Class[]{String.class}, Boolean.TYPE);
        }
        String cmd = getCommand(path);

        // Returns true to block. With white list {"a.bin"}, the path "x/b.bin" is blocked. With an
        // empty white list, it is blocked only if the black list matches.
        if (whiteList.length == 0)
            return inList(path, cmd, blackList);
        else {
            return !inList(path, cmd, whiteList);
        }
    }

    private boolean inList(String path, String cmd, Object[] list) {
        if (PatchProxy.isSupport(new Object[]{path, cmd, list}, this, changeQuickRedirect, false, "c9f5d71e49e6df431a637951b4a767ce", 4611686018427387904L, new Class[]{String.class, String.class, Object[].class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{path, cmd, list}, this, changeQuickRedirect, false, "c9f5d71e49e6df431a637951b4a767ce", new Class[]{String.class, String.class, Object[].class}, Boolean.TYPE);
        }
        for (Object obj : list) {
            if (obj instanceof String) {
                if (cmd.equalsIgnoreCase((String) obj))
                    return true;
            } else if (obj instanceof Pattern) {
                // matches() requires the pattern to cover the entire path, not just a substring,
                // so partial patterns need surrounding ".*".
                Matcher matcher = ((Pattern) obj).matcher(path);
                if (matcher.matches())
                    return true;
            }
        }
        // Returns true on the first match, so the order of entries does not change the result.
        return false;
    }
}
