/*
 * Two independent XML string helpers: parseDocument reads text into a dom4j Document, and
 * stripInvalidXmlChars filters text down to characters legal in XML 1.0.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

public class XmlUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5489423244622425471L);
    }

    public static Document parseDocument(String xml) {
        Object[] objArr = {xml};
        ChangeQuickRedirect changeQuickRedirect = XmlUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7620805)) {
            return (Document) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7620805);
        }
        SAXReader sAXReader = new SAXReader();
        try {
            // Adjacent text nodes are merged into one during parsing; a parse failure is logged
            // and yields null rather than an exception.
            sAXReader.setMergeAdjacentText(true);
            return sAXReader.read(new StringReader(xml));
        } catch (DocumentException e) {
            Logger14.error("XmlUtil", e);
            return null;
        }
    }

    // Keeps only the characters that XML 1.0 allows.
    public static String stripInvalidXmlChars(String xml) {
        Object[] objArr = {xml};
        ChangeQuickRedirect changeQuickRedirect = XmlUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13842908)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13842908);
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Null or empty input returns an empty string.
        if (xml != null && !"".equals(xml)) {
            int i = 0;
            while (i < xml.length()) {
                // Walks by code point, so a surrogate pair such as U+1F600 is tested as one value
                // and i advances by 2; an unpaired surrogate comes back as itself and is dropped.
                int codePoint = xml.codePointAt(i);
                if (codePoint == '\t' || codePoint == '\n' || codePoint == '\r' || (codePoint >= ' ' && codePoint <= 55295) || ((codePoint >= 57344 && codePoint <= 65533) || (codePoint >= 65536 && codePoint <= 1114111))) {
                    stringBuffer.appendCodePoint(codePoint);
                }
                i += Character.charCount(codePoint);
            }
            return stringBuffer.toString();
        }
        return "";
    }
}
