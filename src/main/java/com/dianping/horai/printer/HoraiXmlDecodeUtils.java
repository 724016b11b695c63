/*
 * Turns a print-layout XML string into a flat list of BasePrintInfo entries, one per recognised
 * start tag, in document order. decode sets up a pull parser and hands it to readFeed. readFeed
 * walks every parser event and routes img tags, tags that XmlDecodeUtils supports, and the two QR
 * code tags to the matching reader. The three private readers build entries from tag attributes
 * alone. A parse or number error anywhere stops the walk, and decode then returns an empty list.
 */
package com.dianping.horai.printer;

import android.text.TextUtils;
import android.util.Xml;

import com.dianping.horai.printer.printInfo.DoubleQrcodePrintInfo;
import com.dianping.horai.printer.printInfo.SingleQrcodePrintInfo;
import com.dianping.horai.printer.printInfo.UrlImageQrcodePrintInfo;
import com.dianping.znct.holy.printer.common.utils.PrinterUtils;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.dianping.znct.holy.printer.core.utils.XmlDecodeUtils;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HoraiXmlDecodeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * String.split treats this separator as a regex, but it holds no special characters, so it
     * matches literally, including its surrounding spaces.
     */
    public static final String ARRAY_DIVIDER = " horai_divider ";// 字符串数组分隔符

    /**
     * These tag names are reached in readFeed only when XmlDecodeUtils does not already support
     * the tag.
     */
    public static final String SINGLE_QRCODE_TAG = "singleQrcode";
    public static final String DOUBLE_QRCODE_TAG = "doubleQrcode";

    public HoraiXmlDecodeUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1518eddbce598829485c53da04218a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1518eddbce598829485c53da04218a9", new Class[0], Void.TYPE);
        }
    }

    /**
     * xml 串 decode 成 每一行文字
     */
    public static List<BasePrintInfo> decode(String xmlStr) {
        if (PatchProxy.isSupport(new Object[]{xmlStr}, (Object) null, changeQuickRedirect, true, "68bd7c964452fa520be540d978a436c0", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{xmlStr}, (Object) null, changeQuickRedirect, true, "68bd7c964452fa520be540d978a436c0", new Class[]{String.class}, List.class);
        } else {

            XmlPullParser parser = Xml.newPullParser();

            try {
                // With namespace processing off, a prefixed tag is seen under its full prefixed
                // name, so it does not equal img or either QR code tag.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(new StringReader(xmlStr));
                // Moves to the root start tag and skips the prolog and whitespace. Non-whitespace
                // text before the root throws, which yields the empty list. readFeed starts at
                // this root event, so the root element is checked like any other tag.
                parser.nextTag();
                return readFeed(parser);
            } catch (Exception e) {

                a.a(e);
                CLog.e("xml 解析失败", "发生异常: " + PrinterUtils.stackTracetoString(e));
                return new ArrayList<BasePrintInfo>();
            }
        }
    }

    /**
     * 遍历 xml 中的每个节点
     *
     * @throws XmlPullParserException
     * @throws IOException
     */
    private static List<BasePrintInfo> readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (PatchProxy.isSupport(new Object[]{parser}, (Object) null, changeQuickRedirect, true, "9407e0daf252d9e0de691633182c8aaf", 4611686018427387904L, new Class[]{XmlPullParser.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{parser}, (Object) null, changeQuickRedirect, true, "9407e0daf252d9e0de691633182c8aaf", new Class[]{XmlPullParser.class}, List.class);
        } else {
            List<BasePrintInfo> basePrintInfos = new ArrayList<BasePrintInfo>();
            int eventType = parser.getEventType();
            BasePrintInfo entry = null;
            // Every event is visited, so nested tags are handled the same as top-level ones and
            // the list stays flat. Only START_TAG events can produce entries.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // This is checked before isSupportedTag, so an img with class "image"
                        // always goes to readUrlImagePrintInfo. An img without a class attribute
                        // is skipped.
                        if (parser.getName().equals("img")) {
                            // The literal is compared first, so a missing class attribute counts
                            // as a non-match instead of throwing.
                            if ("image".equals(parser.getAttributeValue(null, "class"))) {
                                entry = readUrlImagePrintInfo(parser);
                            } else if (parser.getAttributeValue(null, "class") != null) {
                                // Any other non-null class sends the img to the shared decoder.
                                entry = XmlDecodeUtils.decodeTag(parser);
                            }
                        } else if (XmlDecodeUtils.isSupportedTag(parser.getName())) {
                            entry = XmlDecodeUtils.decodeTag(parser);
                        } else {
                            // getName is never null at a START_TAG event, so this string switch
                            // cannot throw. An unknown tag leaves entry null and adds nothing.
                            switch (parser.getName()) {
                                case DOUBLE_QRCODE_TAG:
                                    entry = readDoubleQrcodePrintInfo(parser);
                                    break;
                                case SINGLE_QRCODE_TAG:
                                    entry = readSingleQrcodePrintInfo(parser);
                                    break;
                                default:
                                    break;
                            }

                        }

                        if (entry != null) {
                            basePrintInfos.add(entry);
                            // The reset keeps an entry from being added a second time when a later
                            // tag produces nothing.
                            entry = null;
                        }
                        break;

                    default:
                        break;
                }
                // Because the parser advances at the bottom of the loop, the first pass handles
                // the root tag reached by nextTag in decode.
                eventType = parser.next();

            }
            return basePrintInfos;
        }
    }


    private static BasePrintInfo readDoubleQrcodePrintInfo(XmlPullParser parser) {
        if (PatchProxy.isSupport(new Object[]{parser}, (Object) null, changeQuickRedirect, true, "5cf1e6ab631d3ae3704a0c09cd58486e", 4611686018427387904L, new Class[]{XmlPullParser.class}, BasePrintInfo.class)) {
            return (BasePrintInfo) PatchProxy.accessDispatch(new Object[]{parser}, (Object) null, changeQuickRedirect, true, "5cf1e6ab631d3ae3704a0c09cd58486e", new Class[]{XmlPullParser.class}, BasePrintInfo.class);
        } else {
            String leftUrl = parser.getAttributeValue(null, "leftUrl");
            String rightUrl = parser.getAttributeValue(null, "rightUrl");
            String leftHint = parser.getAttributeValue(null, "leftText");
            String rightHint = parser.getAttributeValue(null, "rightText");

            String leftWidth = parser.getAttributeValue(null, "leftWidth");
            String rightWidth = parser.getAttributeValue(null, "rightWidth");

            // Both width attributes are required. A missing or non-numeric value makes
            // Integer.valueOf throw NumberFormatException, and decode turns that into an empty
            // list. URLs and hint texts may be null and are passed on unchanged.
            Integer width1 = Integer.valueOf(leftWidth);
            Integer width2 = Integer.valueOf(rightWidth);

            return new DoubleQrcodePrintInfo(leftUrl, rightUrl, leftHint, rightHint, width1, width2);
        }
    }

    private static BasePrintInfo readSingleQrcodePrintInfo(XmlPullParser parser) {
        if (PatchProxy.isSupport(new Object[]{parser}, (Object) null, changeQuickRedirect, true, "602629a8f94f5c2a4b68a234b1f08465", 4611686018427387904L, new Class[]{XmlPullParser.class}, BasePrintInfo.class)) {
            return (BasePrintInfo) PatchProxy.accessDispatch(new Object[]{parser}, (Object) null, changeQuickRedirect, true, "602629a8f94f5c2a4b68a234b1f08465", new Class[]{XmlPullParser.class}, BasePrintInfo.class);
        } else {
            String url = parser.getAttributeValue(null, "url");

            String textString = parser.getAttributeValue(null, "largeHints");
            // A missing or empty attribute gives an empty array. Otherwise the value is split on
            // the divider: for example "Scan horai_divider Pay" gives ["Scan", "Pay"]. Trailing
            // empty pieces are dropped by split.
            String[] texts = TextUtils.isEmpty(textString) ? new String[]{} : textString.split(ARRAY_DIVIDER);

            String smallHintString = parser.getAttributeValue(null, "smallHints");
            String[] smallHints = TextUtils.isEmpty(smallHintString) ? new String[]{} : smallHintString.split(ARRAY_DIVIDER);

            String widthString = parser.getAttributeValue(null, "width");
            // Width has no default here, unlike in readUrlImagePrintInfo, so a missing width
            // throws and empties the whole decode result.
            Integer w = Integer.valueOf(widthString);

            return new SingleQrcodePrintInfo(url, texts, smallHints, w);
        }
    }

    private static BasePrintInfo readUrlImagePrintInfo(XmlPullParser parser) {
        if (PatchProxy.isSupport(new Object[]{parser}, (Object) null, changeQuickRedirect, true, "be5cd6900587ffb70d7678e3e9eaaabe", 4611686018427387904L, new Class[]{XmlPullParser.class}, BasePrintInfo.class)) {
            return (BasePrintInfo) PatchProxy.accessDispatch(new Object[]{parser}, (Object) null, changeQuickRedirect, true, "be5cd6900587ffb70d7678e3e9eaaabe", new Class[]{XmlPullParser.class}, BasePrintInfo.class);
        } else {

            String url = parser.getAttributeValue(null, "url");
            String widthString = parser.getAttributeValue(null, "width");
            // A missing or empty width or height falls back to 0, but a non-numeric value still
            // throws.
            Integer w = !TextUtils.isEmpty(widthString) ? Integer.valueOf(widthString) : 0;

            String heightString = parser.getAttributeValue(null, "height");
            Integer h = !TextUtils.isEmpty(heightString) ? Integer.valueOf(heightString) : 0;

            return new UrlImageQrcodePrintInfo(url, w, h);

        }
    }

}
