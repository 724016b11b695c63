/*
 * Checks locally whether a URL matches a URL set id by comparing two hash codes of the same
 * length. The URL is first formatted by MatchModeAlgorithms.formatUrl using the id, and the id's
 * mask lengths then fix how many hash characters count. UrlSetIdHasher then derives one code from
 * the formatted URL and one from the id string. A null input or any failed Result5 step is logged
 * and yields false.
 */
package unnamed;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.url_set_id.lib.Constants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在本地校验origin url 和 url set id 是否匹配
 */
public class UrlSetIdValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5594169730862471016L);
    }

    public static boolean validate(UrlParser urlParser, UrlSetId urlSetId) {
        Object[] objArr = {urlParser, urlSetId};
        ChangeQuickRedirect changeQuickRedirect = UrlSetIdValidator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11590158)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11590158)).booleanValue();
        }
        // A null on either side ends the check as a mismatch before anything about the URL is
        // logged.
        if (urlParser == null || urlSetId == null) {
            KnbLog.e("URL_SET_ID_MODULE_NAME", "[LocalValidation]", "UrlParser or UrlSetId is null");
            return false;
        }
        // get origin url first.
        KnbLog.j("URL_SET_ID_MODULE_NAME", "[LocalValidation]", "get origin url: " + urlParser.getOriginUrl() + " url: " + urlParser.getUrl());
        // formatUrl receives both the parser and the id; on success its value is cast to String,
        // so the hashing works on the formatted URL rather than the raw one.
        Result5 url = com.meituan.android.knb.common.url_set_id.lib.MatchModeAlgorithms.formatUrl(urlParser, urlSetId);
        if (!url.isSuccess()) {
            KnbLog.e("URL_SET_ID_MODULE_NAME", "[LocalValidation]", "get format url failed: " + url.getMessage());
            return false;
        }
        String value = (String) url.getValue();
        // get md5 mask length
        Result5 maskCodeLength = urlSetId.getMaskLengths();
        if (!maskCodeLength.isSuccess()) {
            KnbLog.e("URL_SET_ID_MODULE_NAME", "[LocalValidation]", "get mask code length failed: " + maskCodeLength.getMessage());
            return false;
        }
        // The code length is HASH_MAX_CODE minus the gap from the mask lengths; for example a
        // maximum of 16 and a gap of 4 would give 12. Both codes below use this same length.
        int hashCodeLen = Constants.UrlSetIdLength.HASH_MAX_CODE.getValue() - ((DimensionHolder) maskCodeLength.getValue()).gap;
        String urlMd5 = UrlSetIdHasher.getCustomMd5(value, hashCodeLen);
        String md5FromUrlSetId = UrlSetIdHasher.getMaskedMd5(urlSetId.getUrlSetId(), hashCodeLen);
        // url_md5_code must be same with md5_code in url_set_id.
        KnbLog.j("URL_SET_ID_MODULE_NAME", "[LocalValidation]", "MD5 comparison: " + md5FromUrlSetId.equals(urlMd5) + "; urlMD5: " + urlMd5 + "; md5FromUrlSetId: " + md5FromUrlSetId);
        // String.equals is case- and length-sensitive, so the URL passes only when both codes
        // match character for character.
        return md5FromUrlSetId.equals(urlMd5);
    }
}
