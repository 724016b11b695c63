/*
 * Finds the images used by a print template string and returns them as a set of PrintBitmap
 * values. decode moves a cursor through the text: getNextImagePosition finds the next img tag in
 * either of the two quoting forms, and decodeImg parses the text from there with an XmlPullParser.
 * readFeed then reads the url, width and height attributes of the first start tag. A tag that
 * fails to parse is skipped, and any other exception ends the scan with whatever was collected so
 * far.
 */
package com.dianping.horai.printer;

import android.text.TextUtils;
import android.util.Xml;

import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.znct.holy.printer.common.utils.PrinterUtils;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：解析打印模板 xml 中的图片
 * 功能：解析打印模板里的 img 标签里所有图片，用到打印时统一对图片进行处理
 * img 标签目前只支持两种形式：
 * 1、<img class="image" url="图片地址" width="300" height="100"/>
 * 2、<img class='image' url='图片地址' width='300' height='100'/>
 */
public class PrintBitmapDecodeUtils {
    /**
     * When PatchProxy.isSupport finds a patch for a method, the method delegates to accessDispatch
     * instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matched literally: class must be the first attribute, after exactly one space, so tags with
     * other attribute orders or spacing are never found. Both prefixes are 18 characters long.
     */
    public static final String IMG_START_TEXT = "<img class=\"image\"";
    public static final String IMG_START_TEXT_2 = "<img class='image'";

    public PrintBitmapDecodeUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f98c6ec6f348c10a4c56874a56960d36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f98c6ec6f348c10a4c56874a56960d36", new Class[0], Void.TYPE);
        }
    }

    public static Set<PrintBitmap> decode(String template) {
        if (PatchProxy.isSupport(new Object[]{template}, null, changeQuickRedirect, true, "36f6d23276cca9685523cf87fcb36f54", 4611686018427387904L, new Class[]{String.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{template}, null, changeQuickRedirect, true, "36f6d23276cca9685523cf87fcb36f54", new Class[]{String.class}, Set.class);
        }
        // A null template makes template.length() throw inside the try, so it is logged and gives
        // an empty set; an empty string gives an empty set without logging.
        Set<PrintBitmap> printBitmapSet = new HashSet<>();
        int position = 0;
        try {
            while (isValidPosition(position, template)) {
                // -1 when no further tag exists, which the check below and the loop condition both
                // treat as the end.
                position = getNextImagePosition(position, template);
                if (isValidPosition(position, template)) {
                    // Passes everything from the tag to the end of the template; the parser reads
                    // only the first start tag, so the text after it is never examined.
                    String node = template.substring(position, template.length());
                    PrintBitmap printBitmap = decodeImg(node);
                    if (printBitmap != null) {
                        printBitmapSet.add(printBitmap);
                        // Steps forward by the lengths of the url and of width and height as
                        // decimal text, which is less than the full tag length. For a url of 14
                        // characters, width 300 and height 100, the step is 20. Any step of at
                        // least one moves past this tag's start, so the same tag is not found
                        // again.
                        position += printBitmap.getUrl().length() + String.valueOf(printBitmap.getWidth()).length() + String.valueOf(printBitmap.getHeight()).length();
                    } else {
                        // 防止死循环
                        position += IMG_START_TEXT.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The scan stops at the first exception escaping the loop; images found before it are
            // still returned.
            CommonUtilsKt.sendNovaCodeLog(PrintBitmapDecodeUtils.class, "解析模板 img 的 url 时报错", e);
        }
        return printBitmapSet;
    }

    /**
     * Returns null when parsing throws (logged through CLog) or when the tag has no url.
     */
    public static PrintBitmap decodeImg(String imgNode) {
        if (PatchProxy.isSupport(new Object[]{imgNode}, null, changeQuickRedirect, true, "e7708f3c2fd9e89695b0dfe666ff7437", 4611686018427387904L, new Class[]{String.class}, PrintBitmap.class)) {
            return (PrintBitmap) PatchProxy.accessDispatch(new Object[]{imgNode}, null, changeQuickRedirect, true, "e7708f3c2fd9e89695b0dfe666ff7437", new Class[]{String.class}, PrintBitmap.class);
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            // With namespace processing off, getAttributeValue(null, name) matches the plain
            // attribute names.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(imgNode));
            // Moves to the first start tag, which is the img element because the node begins with
            // its prefix.
            parser.nextTag();
            return readFeed(parser);
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("xml 解析失败", "发生异常: " + PrinterUtils.stackTracetoString(e));
        }
        return null;
    }

    private static PrintBitmap readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (PatchProxy.isSupport(new Object[]{parser}, null, changeQuickRedirect, true, "d055ca7cb379e2e1593399f5908469b6", 4611686018427387904L, new Class[]{XmlPullParser.class}, PrintBitmap.class)) {
            return (PrintBitmap) PatchProxy.accessDispatch(new Object[]{parser}, null, changeQuickRedirect, true, "d055ca7cb379e2e1593399f5908469b6", new Class[]{XmlPullParser.class}, PrintBitmap.class);
        }
        if (parser.getEventType() == XmlPullParser.START_TAG) {
            String url = parser.getAttributeValue(null, "url");
            String widthText = parser.getAttributeValue(null, "width");
            // A missing or empty width becomes 0; non-numeric text throws NumberFormatException,
            // which decodeImg catches and turns into null.
            Integer width = !TextUtils.isEmpty(widthText) ? Integer.valueOf(widthText) : 0;
            String heightText = parser.getAttributeValue(null, "height");
            Integer height = !TextUtils.isEmpty(heightText) ? Integer.valueOf(heightText) : 0;
            // Without a url no image is made; zero width or height is kept and later tells
            // getResizedBitmap to derive that side from the aspect ratio.
            if (!TextUtils.isEmpty(url)) {
                return new PrintBitmap(url, width, height);
            }
        }
        return null;
    }

    /**
     * Whichever of the two forms appears first after position wins. Returns an absolute index,
     * or -1.
     */
    public static int getNextImagePosition(int position, String template) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), template}, null, changeQuickRedirect, true, "0b8dcb11354a646a9fb6680923e4cd68", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position), template}, null, changeQuickRedirect, true, "0b8dcb11354a646a9fb6680923e4cd68", new Class[]{Integer.TYPE, String.class}, Integer.TYPE)).intValue();
        }
        // Both searches run on the substring, so their indexes are relative and position is added
        // back. With position 10 and a match at 5, the result is 15.
        String tempTemplate = template.substring(position, template.length());
        int position2 = tempTemplate.indexOf(IMG_START_TEXT);
        int position3 = tempTemplate.indexOf(IMG_START_TEXT_2);
        // The relative indexes are checked against the full template's length; since they are
        // always shorter than it, this check only rejects -1. When both forms occur, the smaller
        // index wins.
        if (isValidPosition(position2, template) && (!isValidPosition(position3, template) || position2 < position3)) {
            return position + position2;
        } else if (isValidPosition(position3, template)) {
            return position + position3;
        } else {
            return -1;
        }
    }

    private static boolean isValidPosition(int position, String template) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), template}, null, changeQuickRedirect, true, "735f441106e6fe6dae00cfc59d58c4a2", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position), template}, null, changeQuickRedirect, true, "735f441106e6fe6dae00cfc59d58c4a2", new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Rejects -1 and any index at or past the end; decode uses this both to stop its loop and
        // to guard each substring call.
        return position >= 0 && position < template.length();
    }
}
