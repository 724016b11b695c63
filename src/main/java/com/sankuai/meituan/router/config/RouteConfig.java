package com.sankuai.meituan.router.config;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

/**
 * One route rule, read from JSON (Horn or a local list): a page given by its activity class
 * (activity.src) or by its URI (activity.srcUri) is sent to activity.target and/or
 * activity.targetUri instead.
 */
public class RouteConfig {

    /** The rule's own parameters; each is added to the target URI unless the URI already has it. */
    public Map<String, String> params;

    public Config_Activity activity;

    /** Set once the rule was found among the online rules rather than the local ones. */
    public transient boolean isFromOnline;

    public static class Config_Activity {
        /** The source activity's class name. */
        public String src;
        /** The source URI: scheme, host and path must match, and every query parameter given here. */
        public String srcUri;
        /** The target: a URI ("scheme://host/path", "https://...") whose query may be completed by targetUri. */
        public String target;
        /** The target URI with the parameters it carries. */
        public String targetUri;
        /** The target activity's class name. */
        public String targetActivity;
    }

    /**
     * If uri is the page this rule's srcUri names, the URI it is sent to; else null. With
     * transform false only the match is decided, and uri itself comes back. The target keeps
     * every query parameter of uri, then the rule's params; "{name}" in the target is replaced by
     * that parameter of uri, or else by the extra of that name. A web target (http, https) comes
     * back as the "url" parameter of its own address, ready for the in-app web view.
     */
    public Uri transformURIIfNeed(Uri uri, Map<String, String> extras, boolean transform) {
        if (uri == null || activity == null || TextUtils.isEmpty(activity.srcUri)) {
            return null;
        }
        if (!matches(Uri.parse(activity.srcUri), uri)) {
            return null;
        }
        if (!transform) {
            return uri;
        }
        Uri targetUri = TextUtils.isEmpty(activity.targetUri) ? null : Uri.parse(activity.targetUri);
        Uri target = TextUtils.isEmpty(activity.target) ? null : Uri.parse(activity.target);
        Uri base = target != null ? mergeUri(activity.target, targetUri, target) : targetUri;
        if (base == null) {
            return null;
        }
        String text = fillPlaceholders(base.toString(), uri, extras);
        Uri.Builder builder = Uri.parse(text).buildUpon();
        Set<String> present = Uri.parse(text).getQueryParameterNames();
        for (String name : uri.getQueryParameterNames()) {
            if (!present.contains(name)) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && !present.contains(entry.getKey())
                        && !uri.getQueryParameterNames().contains(entry.getKey())) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        Uri result = builder.build();
        String scheme = result.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return new Uri.Builder().scheme(scheme).encodedAuthority(result.getEncodedAuthority())
                    .encodedPath(result.getEncodedPath())
                    .appendQueryParameter("url", result.toString()).build();
        }
        return result;
    }

    /**
     * target's scheme, host and path with targetUri's query parameters that target lacks; null
     * when target has no scheme. With no targetUri, targetParsed itself.
     */
    public static Uri mergeUri(String target, Uri targetUri, Uri targetParsed) {
        if (TextUtils.isEmpty(target) || targetParsed == null || targetParsed.getScheme() == null) {
            return null;
        }
        if (targetUri == null) {
            return targetParsed;
        }
        Uri.Builder builder = targetParsed.buildUpon();
        Set<String> present = targetParsed.getQueryParameterNames();
        for (String name : targetUri.getQueryParameterNames()) {
            if (!present.contains(name)) {
                builder.appendQueryParameter(name, targetUri.getQueryParameter(name));
            }
        }
        return builder.build();
    }

    private static boolean matches(Uri rule, Uri uri) {
        if (!same(rule.getScheme(), uri.getScheme()) || !same(rule.getAuthority(), uri.getAuthority())
                || !samePath(rule.getPath(), uri.getPath())) {
            return false;
        }
        for (String name : rule.getQueryParameterNames()) {
            if (!TextUtils.equals(rule.getQueryParameter(name), uri.getQueryParameter(name))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    private static boolean samePath(String a, String b) {
        return TextUtils.equals(trimSlash(a), trimSlash(b));
    }

    private static String trimSlash(String path) {
        if (path == null) {
            return "";
        }
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static String fillPlaceholders(String text, Uri uri, Map<String, String> extras) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int open = text.indexOf('{', i);
            int close = open < 0 ? -1 : text.indexOf('}', open);
            if (open < 0 || close < 0) {
                out.append(text, i, text.length());
                break;
            }
            String name = text.substring(open + 1, close);
            String value = uri.getQueryParameter(name);
            if (value == null && extras != null) {
                value = extras.get(name);
            }
            out.append(text, i, open).append(value != null ? Uri.encode(value) : "");
            i = close + 1;
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "RouteConfig{src=" + (activity != null ? activity.src : null) + ", srcUri="
                + (activity != null ? activity.srcUri : null) + ", target="
                + (activity != null ? activity.target : null) + ", targetUri="
                + (activity != null ? activity.targetUri : null) + "}";
    }
}
