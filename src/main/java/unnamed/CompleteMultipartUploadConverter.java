/*
 * Serializes a CompleteMultipartUpload into an XML request body. convert passes the object to
 * toXml, which writes a CompleteMultipartUpload root element with one Part element per part.
 * stripXmlDeclaration then drops the leading <?xml ...?> declaration, and the text is wrapped as
 * an application/xml body. writeTag emits a child element only for non-null values, so absent
 * fields are left out rather than written empty.
 */
package unnamed;

import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.Part;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class CompleteMultipartUploadConverter<T> implements Converter<T, RequestBody> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-8145930101866782933L);
    }

    /**
     * Writes <name>value</name> with an empty namespace. A null value writes nothing, so a Part
     * with a null ETag gets no ETag element at all.
     */
    private static void writeTag(XmlSerializer xmlSerializer, String name, String value) throws IOException {
        Object[] objArr = {xmlSerializer, name, value};
        ChangeQuickRedirect changeQuickRedirect = CompleteMultipartUploadConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1095760)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1095760);
        } else if (value != null) {
            xmlSerializer.startTag("", name);
            xmlSerializer.text(value);
            xmlSerializer.endTag("", name);
        }
    }

    public static String toXml(Object obj) throws Exception {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = CompleteMultipartUploadConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12036941)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12036941);
        }
        // Stays empty for a null argument or for any object that is not a CompleteMultipartUpload,
        // and convert then sends an empty body.
        String xml = "";
        if (obj != null) {
            StringWriter stringWriter = new StringWriter();
            XmlSerializer newSerializer = XmlPullParserFactory.newInstance().newSerializer();
            newSerializer.setOutput(stringWriter);
            if (obj instanceof CompleteMultipartUpload) {
                CompleteMultipartUpload completeMultipartUpload = (CompleteMultipartUpload) obj;
                newSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                newSerializer.startDocument("UTF-8", null);
                newSerializer.startTag("", "CompleteMultipartUpload");
                List<Part> parts = completeMultipartUpload.parts;
                // A null parts list still produces the root element, just with no Part children.
                if (parts != null) {
                    for (Part part : parts) {
                        newSerializer.startTag("", "Part");
                        // String.valueOf never returns null, so PartNumber always reaches writeTag
                        // and is never skipped. Parts are written in list order.
                        writeTag(newSerializer, "PartNumber", String.valueOf(part.PartNumber));
                        writeTag(newSerializer, "ETag", part.ETag);
                        writeTag(newSerializer, "LastModified", part.lastModified);
                        writeTag(newSerializer, "Size", part.size);
                        newSerializer.endTag("", "Part");
                    }
                }
                newSerializer.endTag("", "CompleteMultipartUpload");
                newSerializer.endDocument();
                // endDocument flushes the serializer into the StringWriter, so the text is read
                // only after it.
                xml = stripXmlDeclaration(stringWriter.toString());
            }
        }
        return xml;
    }

    /**
     * When the text begins with "<?xml", everything up to and including the first "?>" is removed,
     * so "<?xml version='1.0' ?><A/>" becomes "<A/>". Null or text without the declaration is
     * returned as is, and whitespace after the declaration is kept.
     */
    private static String stripXmlDeclaration(String xml) {
        Object[] objArr = {xml};
        ChangeQuickRedirect changeQuickRedirect = CompleteMultipartUploadConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12960059)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12960059);
        }
        return (xml == null || !xml.startsWith("<?xml")) ? xml : xml.substring(xml.indexOf("?>") + 2);
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = CompleteMultipartUploadConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9841389)) {
            return (RequestBody) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9841389);
        }
        // IOException and unchecked exceptions propagate unchanged. Other checked exceptions from
        // toXml, such as XmlPullParserException from the factory, are wrapped in RuntimeException
        // because convert may only declare IOException.
        try {
            return RequestBodyFactory.create(toXml(t).getBytes(), "application/xml; charset=UTF-8");
        } catch (RuntimeException | IOException e) {
            throw e;
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
    }
}
