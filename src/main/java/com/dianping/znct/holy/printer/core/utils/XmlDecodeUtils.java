/*
 * Turns an XML markup string into an ordered list of print objects, and also converts bitmaps to
 * and from Base64 text for embedding images in that markup. decode opens a pull parser over the
 * string and hands it to readFeed, which walks every event and, for each start tag named p, br,
 * img or error, calls decodeTag. decodeTag picks a reader by tag name and, for p and img, by the
 * class attribute. Each reader builds its object from attributes, and the text, wrap-text and QR
 * readers then step the parser once to take the element's body text. Malformed XML collapses into
 * an empty list, while bad attribute values are logged and either ignored or cause only that
 * element to be dropped.
 */
package com.dianping.znct.holy.printer.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;

import com.dianping.znct.holy.printer.common.utils.ConnectivityUtils;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.ComplexTextPrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.ErrorPrintInfo;
import com.dianping.znct.holy.printer.core.model.ImagePrintInfo;
import com.dianping.znct.holy.printer.core.model.QrcodePrintInfo;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.dianping.znct.holy.printer.core.model.WrapTextPrintInfo;
import com.meituan.android.paladin.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于按照一定通用文档解析 xml 为打印对象
 */
public class XmlDecodeUtils {

    static {
        b.a("21dc0c136ebd4d6ced8973f98a346ecd");
    }

    /**
     * One tag name serves three text kinds; decodeTag tells them apart by the class attribute,
     * whose accepted values are the *_CLASS constants below.
     */
    public static final String TEXT_AND_WRAPTEXT_AND_COMPLEXTEXT_TAG = "p";

    public static final String EMPTY_LINE_TAG = "br";

    /**
     * Shared by bitmap images and QR codes, distinguished by the class attribute values
     * IMAGE_CLASS and QRCODE_CLASS.
     */
    public static final String IMAGE_AND_QRCODE_TAG = "img";

    public static final String TEXT_CLASS = "normal_text";
    public static final String WRAPTEXT_CLASS = "wrap_text";
    public static final String COMPLEXTEXT_CLASS = "complex_text";

    public static final String IMAGE_CLASS = "image";
    public static final String QRCODE_CLASS = "qrcode";

    public static final String ERROR_TAG = "error";

    /**
     * Namespace processing is turned off, so tag names are matched exactly as written in the
     * markup. nextTag skips leading whitespace to reach the root start tag. Any exception,
     * including a parse error halfway through, discards every entry already read and returns an
     * empty list.
     */
    public static List<BasePrintInfo> decode(String xmlText) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xmlText));
            parser.nextTag();
            return readFeed(parser);
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("xml 解析失败", "发生异常: " + ConnectivityUtils.getExceptionString(e));
        }
        return new ArrayList<>();
    }

    /**
     * 循环解析 xml 获取打印信息
     */
    private static List<BasePrintInfo> readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<BasePrintInfo> entries = new ArrayList<>();
        // Parsing starts at the root start tag that nextTag reached, so the root itself is decoded
        // too; a document consisting only of <br/> yields one entry.
        int event = parser.getEventType();
        BasePrintInfo info = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    if (isSupportedTag(parser.getName())){
                        info = decodeTag(parser);
                    }
                    // decodeTag returns null for an unknown class or unusable data, so such
                    // elements are left out rather than added as null; the case then falls through
                    // to the break below.
                    if (info != null){
                        entries.add(info);
                    }
                case XmlPullParser.END_TAG:
                default:
                    break;
            }
            // Without this reset, an unsupported start tag following a supported one would add the
            // previous object a second time.
            info = null;
            // Readers that call readText have already moved the parser onto the body text, so this
            // next steps past it; an END_TAG reached here is simply ignored.
            event = parser.next();
        }
        return entries;
    }

    public static boolean isSupportedTag(String tag){
        switch (tag){
            case TEXT_AND_WRAPTEXT_AND_COMPLEXTEXT_TAG:
            case EMPTY_LINE_TAG:
            case IMAGE_AND_QRCODE_TAG:
            case ERROR_TAG:
                return true;
            default:
                return false;
        }
    }

    /**
     * String.valueOf turns a missing class attribute into the string "null", so the inner switches
     * never see null; a missing or unknown class returns null. br and error ignore the class
     * attribute entirely.
     */
    public static BasePrintInfo decodeTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        BasePrintInfo info = null;
        switch (parser.getName()){
            case EMPTY_LINE_TAG:
                info = readEmptyLinePrintInfo(parser);
                break;
            case ERROR_TAG:
                info = readErrorPrintInfo(parser);
                break;
            case IMAGE_AND_QRCODE_TAG:
                switch (String.valueOf(parser.getAttributeValue(null, "class"))){
                    case IMAGE_CLASS:
                        info = readImagePrintInfo(parser);
                        break;
                    case QRCODE_CLASS:
                        info = readQrcodePrintInfo(parser);
                        break;
                    default:
                        break;
                }
                break;
            case TEXT_AND_WRAPTEXT_AND_COMPLEXTEXT_TAG:
                switch (String.valueOf(parser.getAttributeValue(null, "class"))){
                    case TEXT_CLASS:
                        info = readTextPrintInfo(parser);
                        break;
                    case WRAPTEXT_CLASS:
                        info = readWrapTextPrintInfo(parser);
                        break;
                    case COMPLEXTEXT_CLASS:
                        info = readComplexTextPrintInfo(parser);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return info;
    }

    /**
     * A missing lineCount keeps EmptyLinePrintInfo's own default; a non-numeric value such as
     * "two" makes Integer.valueOf throw, which is logged and likewise leaves the default.
     */
    private static BasePrintInfo readEmptyLinePrintInfo(XmlPullParser parser){
        EmptyLinePrintInfo info;
        String lineCount = parser.getAttributeValue(null, "lineCount");
        info = new EmptyLinePrintInfo();
        if (!TextUtils.isEmpty(lineCount)) {
            try {
                info.setLineCount(Integer.valueOf(lineCount));
            } catch (Exception e) {
                CLog.e("xml 解析失败", "lineCount = " + lineCount);
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * The error element carries no attributes, so every error tag produces a fresh ErrorPrintInfo.
     */
    private static BasePrintInfo readErrorPrintInfo(XmlPullParser parser){
        ErrorPrintInfo info = new ErrorPrintInfo();
        return info;
    }

    /**
     * The data attribute is expected to hold Base64 image bytes in the form convertBitmapToString
     * produces; a missing or undecodable value makes this element drop out of the result.
     */
    private static BasePrintInfo readImagePrintInfo(XmlPullParser parser){
        Bitmap bitmap = convertStringToBitmap(parser.getAttributeValue(null, "data"));
        if (bitmap == null) {
            CLog.e("xml 解析失败", "bitmap 解析失败");
            return null;
        }
        ImagePrintInfo info = new ImagePrintInfo(bitmap);
        return info;
    }

    /**
     * All attributes must be read before readText, because readText moves the parser off the start
     * tag where attributes are available. Unlike the text readers, a non-numeric width, height or
     * module setting drops the whole QR element instead of just being ignored.
     */
    private static BasePrintInfo readQrcodePrintInfo(XmlPullParser parser) throws IOException, XmlPullParserException {
        QrcodePrintInfo qrcodePrintInfo = new QrcodePrintInfo(null);
        String width = parser.getAttributeValue(null, "width");
        String height = parser.getAttributeValue(null, "height");
        // Size is applied only when both dimensions are given; width="200" with no height leaves
        // the size unset.
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            try {
                qrcodePrintInfo.setSize(Integer.valueOf(width), Integer.valueOf(height));
            } catch (Exception e) {
                CLog.e("xml 解析失败", String.format("qrcode 解析失败 : width = %s, height = %s", width, height));
                return null;
            }
        }
        String sunmiModulesize = parser.getAttributeValue(null, "sunmiModulesize");
        if (!TextUtils.isEmpty(sunmiModulesize)) {
            try {
                qrcodePrintInfo.setSunmiModulesize(Integer.parseInt(sunmiModulesize));
            } catch (Exception e) {
                CLog.e("xml 解析失败", String.format("qrcode 解析失败 : sunmiModulesize = %s", sunmiModulesize));
                return null;
            }
        }
        String sunmiErrorlevel = parser.getAttributeValue(null, "sunmiErrorlevel");
        if (!TextUtils.isEmpty(sunmiErrorlevel)) {
            try {
                qrcodePrintInfo.setSunmiErrorlevel(Integer.parseInt(sunmiErrorlevel));
            } catch (Exception e) {
                CLog.e("xml 解析失败", String.format("qrcode 解析失败 : sunmiErrorlevel = %s", sunmiErrorlevel));
                return null;
            }
        }
        qrcodePrintInfo.setText(readText(parser));
        return qrcodePrintInfo;
    }

    /**
     * All content comes from attributes and the body is never read; any body text becomes a
     * separate TEXT event that readFeed ignores.
     */
    private static BasePrintInfo readComplexTextPrintInfo(XmlPullParser parser){
        String textSize = parser.getAttributeValue(null, "textSize");
        String leftText = parser.getAttributeValue(null, "leftText");
        String middleText = parser.getAttributeValue(null, "middleText");
        String rightText = parser.getAttributeValue(null, "rightText");
        String middleTextShift = parser.getAttributeValue(null, "middleTextShift");
        String bold = parser.getAttributeValue(null, "bold");

        ComplexTextPrintInfo info = new ComplexTextPrintInfo(leftText, middleText, rightText, getIntTextSize(textSize));
        // Boolean.valueOf does not throw: "true" in any letter case gives true and every other
        // value gives false, so the catch is never reached for this attribute.
        if (!TextUtils.isEmpty(bold)) {
            try {
                info.setBold(Boolean.valueOf(bold));
            } catch (Exception e) {
                CLog.e("xml 解析失败", "bold = " + bold);
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(middleTextShift)) {
            try {
                info.setMiddleTextShift(Integer.parseInt(middleTextShift));
            } catch (Exception e) {
                CLog.e("xml 解析失败", "middleTextShift = " + middleTextShift);
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * The wrapText attribute and the element's body text are stored separately; body text is read
     * last for the same reason as in the QR reader.
     */
    private static BasePrintInfo readWrapTextPrintInfo(XmlPullParser parser) throws IOException, XmlPullParserException {
        String textSize = parser.getAttributeValue(null, "textSize");
        String wrapText = parser.getAttributeValue(null, "wrapText");
        String bold = parser.getAttributeValue(null, "bold");

        WrapTextPrintInfo info = new WrapTextPrintInfo(getIntTextSize(textSize), wrapText);
        if (!TextUtils.isEmpty(bold)) {
            try {
                info.setBold(Boolean.valueOf(bold));
            } catch (Exception e) {
                CLog.e("xml 解析失败", "bold = " + bold);
                e.printStackTrace();
            }
        }
        info.setText(readText(parser));
        return info;
    }

    /**
     * Unparsable optional attributes are logged and skipped, so a malformed text element still
     * prints with defaults rather than being dropped.
     */
    private static BasePrintInfo readTextPrintInfo(XmlPullParser parser) throws IOException, XmlPullParserException {
        String textSize = parser.getAttributeValue(null, "textSize");
        String align = parser.getAttributeValue(null, "align");
        String maxLineNumber = parser.getAttributeValue(null, "maxLineNumber");
        String ellipsizeEndText = parser.getAttributeValue(null, "ellipsizeEndText");
        String isAutoFeedPaper = parser.getAttributeValue(null, "isAutoFeedPaper");
        String bold = parser.getAttributeValue(null, "bold");

        TextPrintInfo printInfo = new TextPrintInfo(null, getIntTextSize(textSize));
        if (!TextUtils.isEmpty(bold)) {
            try {
                printInfo.setBold(Boolean.valueOf(bold));
            } catch (Exception e) {
                CLog.e("xml 解析失败", "bold = " + bold);
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(maxLineNumber)) {
            try {
                printInfo.setMaxLineNumber(Integer.valueOf(maxLineNumber));
            } catch (Exception e) {
                CLog.e("xml 解析失败", "maxLineNumber = " + maxLineNumber);
                e.printStackTrace();
            }
        }
        // Passed through unchanged, so a missing attribute sets null here.
        printInfo.setEllipsizeEndText(ellipsizeEndText);
        printInfo.setAlignment(getIntAlignment(align));
        if (!TextUtils.isEmpty(isAutoFeedPaper)) {
            try {
                printInfo.setAutoFeedPaper(Boolean.valueOf(isAutoFeedPaper));
            } catch (Exception e) {
                CLog.e("xml 解析失败", "isAutoFeedPaper = " + isAutoFeedPaper);
                e.printStackTrace();
            }
        }
        printInfo.setText(readText(parser));
        return printInfo;
    }

    /**
     * Advances exactly one event, so only text that directly follows the start tag counts; an
     * empty element yields "". If the body starts with a child tag, this call lands on that start
     * tag and readFeed's following next skips it, so nested tags inside text or QR elements are
     * never decoded.
     */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
        }
        return result;
    }

    /**
     * 转换文本内容大小
     *
     * @param size 字号名称: small, normal, medium, large, extra_large
     * @return 打印字号，为空或无法识别时按 normal 处理
     */
    public static int getIntTextSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return 31;
        }
        // Matching is case-sensitive: "large" gives 60, but "Large" is logged and falls back to
        // 31.
        switch (size) {
            case "small":
                return 20;
            case "normal":
                return 31;
            case "medium":
                return 41;
            case "large":
                return 60;
            case "extra_large":
                return 61;
            default:
                CLog.e("xml 解析失败", "textSize 格式错误： " + size);
                return 31;
        }
    }

    /**
     * Maps an alignment name to 0, 1 or 2; for example "center" gives 1, while empty, unknown or
     * differently cased values such as "Right" give 0, the same as left.
     */
    public static int getIntAlignment(String align) {
        if (TextUtils.isEmpty(align)) {
            return 0;
        }
        switch (align) {
            case "left":
                return 0;
            case "center":
                return 1;
            case "right":
                return 2;
            default:
                CLog.e("xml 解析失败", "align 格式错误： " + align);
                return 0;
        }
    }

    /**
     * PNG is lossless, so the quality argument has no effect and decoding restores the same
     * pixels. Base64.DEFAULT inserts line breaks in long output, which the decoder below accepts,
     * so the string can be placed directly in an img data attribute.
     */
    public static String convertBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();
        return Base64.encodeToString(appicon, Base64.DEFAULT);
    }

    /**
     * A null string, invalid Base64, or bytes that BitmapFactory cannot read as an image all lead
     * to a null return; readImagePrintInfo relies on that null to drop the element.
     */
    public static Bitmap convertStringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            // 解码失败时返回 null
        }
        return bitmap;
    }

}
