/*
 * Builds request signatures in the AWS signature version 2 style and in a second "MWS" form.
 * buildAuthorization reads the verb, Content-MD5 and content type from a RequestInfo2 and passes
 * them with the URL and header list to signRequest. signRequest builds the string to sign with
 * buildStringToSign, which joins the plain fields to buildCanonicalAmzHeaders and
 * buildCanonicalResource. It then takes an HMAC of that string with HmacSigner and Base64-encodes
 * it. buildVenusAuthorization signs a fixed "POST" string the same way. Each method first offers
 * its call to PatchProxy and returns that result when PatchProxy handles it.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AwsSignatureGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Query parameters that are kept in the canonicalized resource.
    public static List<String> subResources;

    static {
        com.meituan.android.paladin.a.c(4062787533685523604L);
        // Order here does not matter, since buildCanonicalResource only calls contains on this
        // list.
        ArrayList arrayList = new ArrayList();
        subResources = arrayList;
        arrayList.add("acl");
        subResources.add("uploads");
        subResources.add("location");
        subResources.add("cors");
        subResources.add("logging");
        subResources.add("website");
        subResources.add("lifecycle");
        subResources.add("delete");
        subResources.add("uploadId");
        subResources.add("partNumber");
        subResources.add("response-content-type");
        subResources.add("response-content-language");
        subResources.add("response-expires");
        subResources.add("response-cache-control");
        subResources.add("response-content-disposition");
        subResources.add("response-content-encoding");
        subResources.add("domain");
        subResources.add("notification");
        subResources.add("policy");
        subResources.add("requestPayment");
        subResources.add("torrent");
        subResources.add("versionId");
        subResources.add("versioning");
        subResources.add("versions");
        subResources.add("security-token");
    }

    private static String signRequest(String str, String str2, String str3, String str4, String str5,
            List<NameValuePair2> list, String str6) {
        Object[] objArr = {str, str2, str3, str4, str5, list, str6};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Lets PatchProxy replace this method; the same guard opens every method in this class.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6114569)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6114569);
        }
        // Fields: str is the verb, str2 the Content-MD5, str3 the content type, str4 the caller's
        // value for the fourth line, str5 the URL, and str6 the HMAC key.
        String buildStringToSign = buildStringToSign(str, str2, str3, str4, str5, list);
        MssLogger.warnDeprecated("SignatureGenerator", "stringTosign : " + buildStringToSign);
        try {
            // Flag 2 is Base64.NO_WRAP, so the signature has no line breaks and fits in a header
            // value.
            String encodeToString = Base64.encodeToString(HmacSigner.sign(buildStringToSign, str6), 2);
            MssLogger.debug("SignatureGenerator", "Signature = " + encodeToString);
            return encodeToString;
        } catch (Exception e) {
            e.printStackTrace();
            // Any signing failure yields an empty signature instead of an exception, so
            // buildAuthorization still returns "AWS <id>:" with nothing after the colon.
            return "";
        }
    }

    public static String buildAuthorization(RequestInfo2 requestInfo2, String str, List<NameValuePair2> list,
            String str2, String str3) {
        Object[] objArr = {requestInfo2, str, list, str2, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14375315)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14375315);
        }
        // A missing Content-MD5 header becomes an empty line, which keeps the string to sign at a
        // fixed number of newline-separated fields.
        return "AWS " + str2 + ":" + signRequest(requestInfo2.getMethod(),
                requestInfo2.getHeader("Content-MD5") == null ? "" : requestInfo2.getHeader("Content-MD5"),
                requestInfo2.getContentType(), str, requestInfo2.getUrl(), list, str3);
    }

    private static String buildCanonicalAmzHeaders(List<NameValuePair2> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3293509)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3293509);
        }
        String str = "";
        // An empty list adds nothing, so the canonical resource follows the fourth field's newline
        // directly.
        if (CollectionUtil.isListEmpty(list)) {
            return str;
        }
        // The TreeMap sorts header names in natural String order, which fixes the output order
        // whatever order the list has.
        TreeMap treeMap = new TreeMap(new StringComparator());
        for (NameValuePair2 nameValuePair2 : list) {
            // Names are lowercased before the prefix test, so "X-Amz-Meta-A" and "x-amz-meta-a"
            // merge into one entry.
            String lowerCase = nameValuePair2.getName().toLowerCase();
            if (lowerCase.startsWith("x-amz-")) {
                String value = nameValuePair2.getValue();
                // Repeated names are joined with commas in list order. For example, x-amz-meta-a:
                // 1 and X-Amz-Meta-A: 2 plus x-amz-date: d give
                // "x-amz-date:d\nx-amz-meta-a:1,2\n".
                if (treeMap.containsKey(lowerCase)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append((String) treeMap.get(lowerCase));
                    sb.append(",");
                    sb.append(value);
                    treeMap.put(lowerCase, sb.toString());
                } else {
                    treeMap.put(lowerCase, value);
                }
            }
        }
        StringBuilder sb2 = new StringBuilder();
        Set<String> keySet = treeMap.keySet();
        for (String str2 : keySet) {
            sb2.append(str2);
            sb2.append(":");
            sb2.append((String) treeMap.get(str2));
            // Each line ends with its own newline, so buildStringToSign adds no separator before
            // the resource.
            sb2.append("\n");
        }
        String sb3 = sb2.toString();
        // This is empty when the list held no x-amz- headers, and then nothing is logged.
        if (StringUtils2.isEmpty(sb3)) {
            return str;
        }
        MssLogger.warnDeprecated("SignatureGenerator", "CanonicalizedAmzHeaders = " + sb3);
        return sb3;
    }

    public static String buildStringToSign(String str, String str2, String str3, String str4, String str5,
            List<NameValuePair2> list) {
        Object[] objArr = {str, str2, str3, str4, str5, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14506813)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14506813);
        }
        // Example: verb PUT, no MD5, type image/png, fourth value T, no amz headers and resource
        // /b/k give "PUT\n\nimage/png\nT\n/b/k".
        return str + "\n" + str2 + "\n" + str3 + "\n" + str4 + "\n" + buildCanonicalAmzHeaders(list)
                + buildCanonicalResource(str5);
    }

    private static String buildCanonicalResource(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6516418)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6516418);
        } else if (StringUtils2.isEmpty(str)) {
            return "";
        } else {
            Uri parse = Uri.parse(str);
            Set queryParameterNames = parse.getQueryParameterNames();
            StringBuilder sb = new StringBuilder();
            Iterator it = queryParameterNames.iterator();
            while (it.hasNext()) {
                String str2 = (String) it.next();
                // Only names in subResources are kept, and they appear in the order the parameter
                // set yields them, without sorting. A URL ending "?uploadId=7&foo=1" keeps only
                // "uploadId=7".
                if (subResources.contains(str2)) {
                    sb.append(str2);
                    String queryParameter = parse.getQueryParameter(str2);
                    // A kept name with an empty value is appended on its own, with no "=" and no
                    // trailing "&".
                    if (!StringUtils2.isEmpty(queryParameter)) {
                        sb.append("=");
                        sb.append(queryParameter);
                        sb.append("&");
                    }
                }
            }
            String sb2 = sb.toString();
            // Removes the single "&" left after the last name=value pair.
            if (sb2.endsWith("&")) {
                sb2 = sb2.substring(0, sb2.length() - 1);
            }
            String path = parse.getPath();
            // A URL without a path signs as the root "/".
            if (StringUtils2.isEmpty(path)) {
                path = "/";
            }
            String c = StringUtils2.encode(path, false);
            MssLogger.warnDeprecated("SignatureGenerator", "encodePath: " + c);
            if (!StringUtils2.isEmpty(sb2)) {
                // The query part is attached only when some sub-resource survived, so a plain path
                // carries no "?".
                c = c + "?" + sb2;
            }
            MssLogger.warnDeprecated("SignatureGenerator", "CanonicalizedResource = " + c);
            return c;
        }
    }

    public static String buildVenusAuthorization(String str, String str2, String str3, String str4) {
        Object[] objArr = {str, str2, str3, str4};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14173969)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14173969);
        }
        String buildVenusStringToSign = buildVenusStringToSign(str, str2);
        MssLogger.debug("SignatureGenerator", "venus sign = " + buildVenusStringToSign);
        try {
            String encodeToString = Base64.encodeToString(HmacSigner.sign(buildVenusStringToSign, str3), 2);
            MssLogger.debug("SignatureGenerator", "Signature = " + encodeToString);
            // trim drops surrounding spaces, for example when str4 is empty and the result ends at
            // the colon.
            return ("MWS " + str4 + ":" + encodeToString).trim();
        } catch (Exception e) {
            e.printStackTrace();
            // As with signRequest, a signing failure returns an empty string.
            return "";
        }
    }

    public static String buildVenusStringToSign(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4237799)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4237799);
        }
        // Example: str2 "/p" and str "x" give "POST /p\nx", with str2 on the first line and str on
        // the second.
        return "POST " + str2 + "\n" + str;
    }

    /**
     * Case-sensitive natural ordering for the header map. The keys are already lowercased, so the
     * order matches a case-insensitive sort.
     */
    static class StringComparator implements Comparator<String> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public StringComparator() {}

        @Override // java.util.Comparator
        public int compare(String str, String str2) {
            Object[] objArr = {str, str2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8296253)
                    ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8296253)).intValue()
                    : str.compareTo(str2);
        }
    }
}
