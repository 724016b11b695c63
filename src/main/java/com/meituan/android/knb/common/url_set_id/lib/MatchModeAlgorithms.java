/*
 * Builds the form of a URL that is used for matching, from a UrlSetId's settings. formatUrl checks
 * the match mode: EXACT uses the parser's URL unchanged, and every other mode goes through
 * buildMatchedUrl. That method gets the host and path mask codes from the UrlSetId, parses the URL
 * into protocol, host, port and path, formats each part with UrlSetIdAlgorithms, and joins the
 * parts in that order. Failures come back as unsuccessful Result5 values made by
 * StringUtils3.traceError.
 */
package com.meituan.android.knb.common.url_set_id.lib;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ParsedUrl;
import unnamed.Result5;
import unnamed.StringPair3;
import unnamed.StringUtils3;
import unnamed.UrlParser;
import unnamed.UrlSetId;

/**
 * URL匹配模式算法工具类
 * 提供URL匹配模式构建和格式化的算法实现
 */
public class MatchModeAlgorithms {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2076995032517229293L);
    }

    /**
     * 基于匹配类型格式化URL
     * 
     * @param urlParser 待处理的URL解析器
     * @param urlSetId 包含匹配类型和掩码的URL配置
     * @return 基于匹配类型格式化后的URL
     */
    public static Result5<String> formatUrl(UrlParser urlParser, UrlSetId urlSetId) {
        if (PatchProxy.isSupport(new Object[]{urlParser, urlSetId}, null, changeQuickRedirect, 3930955)) {
            return (Result5) PatchProxy.accessDispatch(new Object[]{urlParser, urlSetId}, null, changeQuickRedirect, 3930955);
        }
        String urlStr;
        // 精确匹配模式：直接返回原始URL
        if (urlSetId.getMatchMode().equals(Constants.MatchModeType.EXACT)) {
            urlStr = urlParser.getUrl();
        } else {
            // 其他匹配模式：构建匹配后的URL
            Result5<String> urlResult = buildMatchedUrl(urlParser, urlSetId);
            // A failed build is not replaced by the raw URL: formatUrl returns a new error whose
            // message embeds the inner one.
            if (!urlResult.isSuccess()) {
                return StringUtils3.traceError("[MatchModeAlgorithms]", "formatUrl failed, urlSetId is match error: " + urlResult.getMessage());
            }
            urlStr = urlResult.getValue();
        }

        return Result5.success(urlStr);
    }

    /**
     * 基于URL配置构建匹配后的URL
     * 
     * @param urlParser 待处理的URL解析器
     * @param urlSetId 包含配置信息的URL对象
     * @return 基于掩码配置格式化后的URL
     */
    public static Result5<String> buildMatchedUrl(UrlParser urlParser, UrlSetId urlSetId) {
        if (PatchProxy.isSupport(new Object[]{urlParser, urlSetId}, null, changeQuickRedirect, 16099067)) {
            return (Result5) PatchProxy.accessDispatch(new Object[]{urlParser, urlSetId}, null, changeQuickRedirect, 16099067);
        }
        // 从urlSetId获取主机和路径的掩码代码
        Result5<StringPair3> result = urlSetId.getMaskCodes();
        // Without the mask codes neither host nor path can be filtered, so the lookup error is
        // wrapped and returned.
        if (!result.isSuccess()) {
            return StringUtils3.traceError("[MatchModeAlgorithms]", "get mask code from urlSetId failed: " + result.getMessage());
        }
        String maskCodeHost = result.getValue().first;
        String maskCodePath = result.getValue().second;

        // 解析基础URL
        ParsedUrl parsedUrl = urlParser.parseUrl();
        // parseUrl reports failure with null; the parser's toString goes into the error message to
        // identify the input.
        if (parsedUrl == null) {
            return StringUtils3.traceError("[MatchModeAlgorithms]", "urlParse failed: " + urlParser.toString());
        }
        String protocol = parsedUrl.protocol;
        String host = parsedUrl.host;
        String port = parsedUrl.port;
        String path = parsedUrl.path;
        KnbLog.j("URL_SET_ID", "[MatchModeAlgorithms]", "protocol: " + protocol + "; host: " + host + "; port: " + port + "; path: " + path);

        // 应用掩码格式化各个部分
        String formattedProtocol = UrlSetIdAlgorithms.formatUrlProtocol("", urlSetId, protocol);
        String formattedHost = UrlSetIdAlgorithms.formatUrlHost("", urlSetId, host, maskCodeHost);
        String formattedPort = UrlSetIdAlgorithms.formatUrlPort("", urlSetId, port);
        String formattedPath = UrlSetIdAlgorithms.formatUrlPath("", urlSetId, path, maskCodePath);

        // 合并格式化后的组件
        String url = formattedProtocol + formattedHost + formattedPort + formattedPath;
        return Result5.success(url);
    }
}
