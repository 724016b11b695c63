/*
 * Formats the parts of a URL for a UrlSetId-based match. Each public formatter takes initial
 * content, adds its own part and returns the string, so callers can chain them or, as
 * MatchModeAlgorithms does, start each from "" and concatenate the results. Protocol and port are
 * kept only when the UrlSetId's code equals the matching EXACT_MATCH value. Host and path are
 * split into elements, trimmed to a match length read from the UrlSetId, and then filtered element
 * by element against a mask built from the hex mask code by HexParser.hexToBinary. The private
 * helpers carry out the per-element mask checks and the list trimming.
 */
package com.meituan.android.knb.common.url_set_id.lib;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.HexParser;
import unnamed.StringUtils3;
import unnamed.UrlSetId;

/**
 * URL设置ID算法工具类
 * 提供URL各个部分的格式化功能，包括主机、路径、端口和协议
 */
public class UrlSetIdAlgorithms {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3536082179519507051L);
    }

    /**
     * 为字符串应用掩码
     * 
     * @param mode 匹配模式类型
     * @param str 待处理的字符串
     * @param mask 掩码字符
     * @return 应用掩码后的字符串
     */
    private static String applyMask(Constants.MatchModeType mode, String str, String mask) {
        if (PatchProxy.isSupport(new Object[]{mode, str, mask}, null, changeQuickRedirect, 7104845)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mode, str, mask}, null, changeQuickRedirect, 7104845);
        }
        // PREFIX passes the flags as (true, false); every other mode, SUFFIX included, passes them
        // as (false, true).
        if (mode.equals(Constants.MatchModeType.PREFIX)) {
            return StringUtils3.insertSeparator(str, mask, true, false);
        }
        return StringUtils3.insertSeparator(str, mask, false, true);
    }

    /**
     * 根据匹配模式裁剪路径列表
     * 
     * @param mode 匹配模式类型
     * @param pathList 路径元素列表
     * @param length 目标长度
     * @return 裁剪后的路径列表
     */
    private static List<String> trimPathList(Constants.MatchModeType mode, List<String> pathList, int length) {
        if (PatchProxy.isSupport(new Object[]{mode, pathList, Integer.valueOf(length)}, null, changeQuickRedirect, 6385701)) {
            return (List) PatchProxy.accessDispatch(new Object[]{mode, pathList, Integer.valueOf(length)}, null, changeQuickRedirect, 6385701);
        }
        // subList returns views backed by pathList. The max and min clamps keep the indices in
        // range when length exceeds the size: with 5 elements and a length of 6, both modes keep
        // all 5.
        if (mode.equals(Constants.MatchModeType.PREFIX)) {
            // 前缀匹配：保留最后length个元素
            return pathList.subList(Math.max(pathList.size() - length, 0), pathList.size());
        }
        if (mode.equals(Constants.MatchModeType.SUFFIX)) {
            // 后缀匹配：保留前length个元素
            return pathList.subList(0, Math.min(length, pathList.size()));
        }
        // 其他匹配模式：返回完整列表
        return pathList;
    }

    /**
     * 在主机名中插入主机段
     * 
     * @param hostMask 主机掩码
     * @param url 结果字符串构建器
     * @param result 构建器的初始内容，主机段插入在其长度处
     * @param host 主机段
     * @param index 段索引
     * @param list 主机段列表
     */
    private static void insertHostSegment(String hostMask, StringBuilder url, String result, String host, int index, List list) {
        if (PatchProxy.isSupport(new Object[]{hostMask, url, result, host, Integer.valueOf(index), list}, null, changeQuickRedirect, 8825248)) {
            PatchProxy.accessDispatch(new Object[]{hostMask, url, result, host, Integer.valueOf(index), list}, null, changeQuickRedirect, 8825248);
            return;
        }
        // 检查掩码位，如果为通用掩码则添加主机段
        if (StringUtils3.substring(hostMask, -(index + 1), 1).equals(Constants.WildcardBinaryMask.COMMON.getValue())) {
            url.insert(result.length(), host);
        }
    }

    /**
     * 在URL路径中应用路径段
     * 
     * @param reverse 是否反向处理
     * @param pathMask 路径掩码
     * @param url 结果字符串构建器
     * @param result 路径段
     * @param index 段索引
     * @param list 路径段列表
     */
    private static void applyPathSegment(boolean reverse, String pathMask, StringBuilder url, String result, int index, List list) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(reverse ? (byte) 1 : (byte) 0), pathMask, url, result, Integer.valueOf(index), list}, null, changeQuickRedirect, 905211)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(reverse ? (byte) 1 : (byte) 0), pathMask, url, result, Integer.valueOf(index), list}, null, changeQuickRedirect, 905211);
            return;
        }
        // 根据反向标志选择掩码位
        String maskBit = reverse ? StringUtils3.substring(pathMask, -(index + 1), 1) : pathMask.substring(index, index + 1);
        if (maskBit.equals(Constants.WildcardBinaryMask.COMMON.getValue())) {
            if (reverse) {
                url.insert(0, result);
            } else {
                url.append(result);
            }
        }
    }

    /**
     * 根据匹配长度和掩码格式化URL主机部分
     * 
     * @param delimiter 结果的初始内容
     * @param urlSetId URL设置ID
     * @param host 主机名
     * @param maskCodeHex 主机掩码的十六进制表示
     * @return 格式化后的URL字符串
     */
    public static String formatUrlHost(String delimiter, UrlSetId urlSetId, String host, String maskCodeHex) {
        if (PatchProxy.isSupport(new Object[]{delimiter, urlSetId, host, maskCodeHex}, null, changeQuickRedirect, 3992537)) {
            return (String) PatchProxy.accessDispatch(new Object[]{delimiter, urlSetId, host, maskCodeHex}, null, changeQuickRedirect, 3992537);
        }
        // 创建URL字符串的可变构建器
        final StringBuilder result = new StringBuilder(delimiter);

        // 解析主机匹配长度
        int matchLength = HexParser.parseHex(urlSetId.getHostMatchLength());

        // 将主机名分割为元素并计算要包含的元素数量
        List<String> elements = StringUtils3.splitKeepDelimiters(host, Constants.HOST_DELIMITER_PATTERN);
        // matchLength is doubled before it is compared with the element count from
        // splitKeepDelimiters. For example, matchLength 2 with 7 elements gives a length of 4 and
        // keeps indices 3 to 6, the rightmost part of the host.
        int length = Math.min(matchLength * 2, elements.size());

        // 获取结果主机名的最后元素
        List<String> list = elements.subList(elements.size() - length, elements.size());

        // 将十六进制掩码转换为二进制，应用左填充，并插入分隔符
        String _maskCode = HexParser.hexToBinary(maskCodeHex);
        // Left-padding to matchLength with the COMMON value makes positions the mask code does not
        // cover count as COMMON, so those segments are kept.
        String maskCode = StringUtils3.leftPad(_maskCode, matchLength, Constants.WildcardBinaryMask.COMMON.getValue());
        String hostMask = StringUtils3.insertSeparator(maskCode, Constants.WildcardBinaryMask.COMMON.getValue(), true, false);

        // 根据主机掩码将主机段应用到URL
        StringUtils3.forEachIndexed(list, true, (host2, index, list2) -> insertHostSegment(hostMask, result, delimiter, host2, index, list2));

        // 记录详细的处理信息
        KnbLog.j("URL_SET_ID", "[Algorithms]", "[setUrlHost] result: " + result.toString() + "; hostList: " + 
                elements.toString() + "; trimmedHostListLength: " + length + "; trimmedHostList: " + 
                list.toString() + "; hostMaskBinaryCode: " + _maskCode + "; paddedBinaryMask: " + 
                maskCode + " " + hostMask + " result: " + result.toString());

        return result.toString();
    }

    /**
     * 根据匹配模式和掩码格式化URL路径部分
     * 
     * @param host 结果的初始内容
     * @param urlSetId URL设置ID
     * @param pathString 路径字符串
     * @param maskCodeHex 路径掩码的十六进制表示
     * @return 格式化后的URL路径字符串
     */
    public static String formatUrlPath(String host, UrlSetId urlSetId, String pathString, String maskCodeHex) {
        if (PatchProxy.isSupport(new Object[]{host, urlSetId, pathString, maskCodeHex}, null, changeQuickRedirect, 11656634)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host, urlSetId, pathString, maskCodeHex}, null, changeQuickRedirect, 11656634);
        }
        // 创建URL字符串的可变构建器
        final StringBuilder result = new StringBuilder(host);

        // 仅在路径字符串不为空时处理
        if (!TextUtils.isEmpty(pathString)) {
            Constants.MatchModeType matchMode = urlSetId.getMatchMode();
            // 移除开头的分隔符，只有一个字符时视为空路径
            String path = pathString.length() > 1 ? pathString.substring(1) : "";

            // 解析路径匹配长度
            int matchLength = HexParser.parseHex(urlSetId.getPathMask());

            // 将路径分割为元素并计算要包含的元素数量
            List<String> elements = StringUtils3.splitKeepDelimiters(path, Constants.PATH_DELIMITER_PATTERN);
            // Same doubling as for the host. trimPathList then keeps the last length elements for
            // PREFIX, the first length elements for SUFFIX, and the whole list for any other mode.
            int length = Math.min(matchLength * 2, elements.size());

            // 根据匹配模式获取路径元素
            final List<String> list = trimPathList(matchMode, elements, length);

            // 将十六进制掩码转换为二进制，应用左填充，并插入分隔符
            String _maskCode = HexParser.hexToBinary(maskCodeHex);
            String maskCode = StringUtils3.leftPad(_maskCode, matchLength, Constants.WildcardBinaryMask.COMMON.getValue());
            String pathMask = applyMask(matchMode, maskCode, Constants.WildcardBinaryMask.COMMON.getValue());
            // Only PREFIX walks and reads the mask in reverse, which pairs with PREFIX keeping the
            // last elements of the path.
            boolean reverseIndex = matchMode.equals(Constants.MatchModeType.PREFIX);

            // 根据路径掩码将路径段应用到URL
            StringUtils3.forEachIndexed(list, reverseIndex, (path2, index, list2) -> applyPathSegment(reverseIndex, pathMask, result, path2, index, list2));

            // 将初始分隔符添加回URL
            result.insert(0, "/");

            // 记录详细的处理信息
            KnbLog.j("URL_SET_ID", "[Algorithms]", "[setUrlPath] result: " + result.toString() + "; pathList: " + elements.toString() + "; trimmedPathListLength: " + length + "; trimmedPathList: " + list.toString() + " paddedBinaryMask: " + maskCode + " " + pathMask + " result: " + result.toString());
        }

        return result.toString();
    }

    /**
     * 如果需要，格式化URL端口
     * 
     * @param urlStr 结果的初始内容
     * @param urlSetId URL设置ID
     * @param port 端口号
     * @return 格式化后的URL字符串
     */
    public static String formatUrlPort(String urlStr, UrlSetId urlSetId, String port) {
        if (PatchProxy.isSupport(new Object[]{urlStr, urlSetId, port}, null, changeQuickRedirect, 8019119)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlStr, urlSetId, port}, null, changeQuickRedirect, 8019119);
        }
        // 创建URL字符串的可变构建器
        final StringBuilder result = new StringBuilder(urlStr);

        // 仅在端口不为空且端口代码指示精确匹配时包含端口
        if (!TextUtils.isEmpty(port) && urlSetId.getPort().equals(Constants.PortCode.EXACT_MATCH.getValue())) {
            result.append(":");
            result.append(port);
        }

        return result.toString();
    }

    /**
     * 如果需要，格式化URL协议
     * 
     * @param urlStr 结果的初始内容
     * @param urlSetId URL设置ID
     * @param protocolStr 协议名称
     * @return 格式化后的URL字符串
     */
    public static String formatUrlProtocol(String urlStr, UrlSetId urlSetId, String protocolStr) {
        if (PatchProxy.isSupport(new Object[]{urlStr, urlSetId, protocolStr}, null, changeQuickRedirect, 1831799)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlStr, urlSetId, protocolStr}, null, changeQuickRedirect, 1831799);
        }
        // 创建URL字符串的可变构建器
        final StringBuilder result = new StringBuilder(urlStr);

        // 仅在协议字符串不为空且协议代码指示精确匹配时包含协议
        if (!TextUtils.isEmpty(protocolStr) && urlSetId.getProtocol().equals(Constants.ProtocolCode.EXACT_MATCH.getValue())) {
            result.append(protocolStr);
            result.append("://");
        }

        return result.toString();
    }
}
