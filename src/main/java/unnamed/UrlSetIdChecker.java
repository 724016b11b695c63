/*
 * Decides whether a url matches a url_set_id rule and, given a comma-separated list of rules,
 * which rule matches first. Apart from isValidPattern and matches, each method first asks the
 * Robust PatchProxy whether a patch handles the call and returns that result if so. Otherwise
 * matchesUrlSet and findMatchingUrlSetId both go through verifyUrlSetId. That method reads the
 * remote config switch, validates the rule and the url, and decides locally only for exact,
 * wildcard, prefix and suffix modes. Exceptions raised during matching are logged and turned into
 * false or an empty string.
 */
package unnamed;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.url_set_id.lib.Constants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

/**
 * url_set_id 匹配逻辑的入口
 */
public class UrlSetIdChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-933369280995738284L);
    }

    /**
     * 匹配 url 是否命中 url_set_id
     *
     * @param url      待校验的 url
     * @param urlSetId urlSetId 规则
     * @return 是否命中
     */
    public static boolean matchesUrlSet(String url, String urlSetId) {
        Object[] params = {url, urlSetId};
        ChangeQuickRedirect changeQuickRedirect = UrlSetIdChecker.changeQuickRedirect;
        // When a patch is installed for this method, its result replaces the local check entirely.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 6190305)) {
            return (Boolean) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 6190305);
        }
        return verifyUrlSetId(url, urlSetId);
    }

    /**
     * Whether the pattern is a url_set_id at all; any other string (a bundle id, a cache key)
     * matches no url.
     */
    public static boolean isValidPattern(String pattern) {
        // Checks only the form of the pattern. It ignores the config switch and takes no url, so a
        // valid pattern may still match nothing.
        return UrlSetId.isValid(pattern);
    }

    /** Whether the url hits the url_set_id: matchesUrlSet. */
    public static boolean matches(String url, String urlSetId) {
        return matchesUrlSet(url, urlSetId);
    }

    private static boolean hasMatchMode(String url, Constants.MatchModeType matchModeType) {
        Object[] params = {url, matchModeType};
        ChangeQuickRedirect changeQuickRedirect = UrlSetIdChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 11808686)) {
            return ((Boolean) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 11808686)).booleanValue();
        }
        try {
            // The argument is lowercased before parsing, as verifyUrlSetId does, so letter case
            // does not change the mode read. A null argument throws inside the try and yields
            // false.
            return new UrlSetId(url.toLowerCase()).getMatchMode().equals(matchModeType);
        } catch (Exception e) {
            KnbLog.e("URL_SET_ID", "[UrlSetIdChecker]", "Error checking match mode: " + (e.getMessage() != null ? e.getMessage() : "Unknown error"));
            return false;
        }
    }

    /**
     * 返回逗号分隔的 urlSetIds 中第一个命中 url 的项，无命中时返回空串
     */
    public static String findMatchingUrlSetId(String url, String urlSetIds) {
        Object[] params = {url, urlSetIds};
        ChangeQuickRedirect changeQuickRedirect = UrlSetIdChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 2740002)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 2740002);
        }
        try {
            // Entries are tried in list order and returned as written, with no trimming. For "a,
            // b" the second entry tested is " b", including its leading space. While the switch is
            // off, verifyUrlSetId returns true, so the first entry is returned. A null list throws
            // and ends in the catch, which returns "".
            for (String urlSetId : urlSetIds.split(",")) {
                if (verifyUrlSetId(url, urlSetId)) {
                    return urlSetId;
                }
            }
            return "";
        } catch (Exception e) {
            KnbLog.e("URL_SET_ID", "[UrlSetIdChecker]", "url_set_id 校验流程出现异常：" + (e.getMessage() != null ? e.getMessage() : "Unknown error"));
            return "";
        }
    }

    private static boolean verifyUrlSetId(String url, String urlSetId) {
        ChangeQuickRedirect changeQuickRedirect = UrlSetIdChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url, urlSetId}, null, changeQuickRedirect, 9148930)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url, urlSetId}, null, changeQuickRedirect, 9148930);
        }
        try {
            KnbCommonConfig knbCommonConfig = KnbRemoteConfigManager.f().c(KnbCommonConfig.class);
            // A missing config counts as the switch being on. Only an explicit false skips every
            // check and reports a match.
            if (knbCommonConfig != null && !knbCommonConfig.urlsetIdCheckerSwitch) {
                // 开关关闭时走降级逻辑，直接返回 true
                return true;
            }

            // 校验 urlSetId
            if (!UrlSetId.isValid(urlSetId)) {
                KnbLog.e("URL_SET_ID", "[UrlSetIdChecker]", "urlSetId is invalid: " + urlSetId);
                return false;
            }

            // Only the rule is lowercased; the url reaches UrlParser in its original case.
            UrlSetId urlSetIdObj = new UrlSetId(urlSetId.toLowerCase());
            UrlParser urlParser = new UrlParser(url);
            if (!urlParser.isValid()) {
                KnbLog.e("URL_SET_ID", "[UrlSetIdChecker]", "url is invalid: " + urlParser.getUrl());
                return false;
            }

            Constants.MatchModeType matchModeType = urlSetIdObj.getMatchMode();
            // Only these four modes are decided on the device. Any other mode logs and returns
            // false, so callers cannot tell "no match" from "needs a server check".
            if (Arrays.asList(Constants.MatchModeType.EXACT, Constants.MatchModeType.WILDCARD, Constants.MatchModeType.PREFIX, Constants.MatchModeType.SUFFIX).contains(matchModeType)) {
                // 本地校验
                return UrlSetIdValidator.validate(urlParser, urlSetIdObj);
            } else {
                // 其余匹配模式无法本地校验，返回 false
                KnbLog.j("URL_SET_ID", "[UrlSetIdChecker]", "urlSetId includes remoteVerifyIdentifier or has a different urlSetId version with native, request remote server to verify");
                return false;
            }
        } catch (Exception e) {
            KnbLog.e("URL_SET_ID", "[UrlSetIdChecker]", "url_set_id 校验流程出现异常：" + (e.getMessage() != null ? e.getMessage() : "Unknown error"));
            return false;
        }
    }

    /**
     * 判断当前 url_set_id 匹配的模式是否为精确匹配
     *
     * @return 是否为精确匹配模式
     */
    public static boolean isExactMatch(String url) {
        ChangeQuickRedirect changeQuickRedirect = UrlSetIdChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 13811105)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 13811105);
        }
        // True only when the argument parses and its mode is EXACT. A parse error or any other
        // mode gives false.
        return hasMatchMode(url, Constants.MatchModeType.EXACT);
    }
}
