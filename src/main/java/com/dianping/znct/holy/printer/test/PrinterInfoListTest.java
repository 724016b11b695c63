/*
 * Builds fixed lists of print items that exercise a printer layout: text at several font sizes,
 * alignments, line limits with an end ellipsis, runs that suppress paper feed, empty lines,
 * separators, three-part text, QR codes and a caller-supplied image. Every public static method
 * returns a fresh outer list whose inner lists each hold items in print order; two methods return
 * two inner lists and the rest return one. The only shared state is the static fontSizes array,
 * filled in the static block and read by three builders. Each method and the static block first
 * ask PatchProxy.isSupport and, when it reports true, use PatchProxy.accessDispatch instead of the
 * body.
 */
package com.dianping.znct.holy.printer.test;

import android.graphics.Bitmap;

import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.ComplexTextPrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.ErrorPrintInfo;
import com.dianping.znct.holy.printer.core.model.ImagePrintInfo;
import com.dianping.znct.holy.printer.core.model.QrcodePrintInfo;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.dianping.znct.holy.printer.core.model.WrapTextPrintInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PrinterInfoListTest {
    /**
     * Passed to every PatchProxy call in this class; nothing here assigns it, so its value comes
     * from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Five ascending sizes, 20 to 61, with 60 and 61 placed side by side; only
     * getPostTextSizePrintList, getMaxTextCountPrintList and getEmptyLinePrintInfoList loop over
     * it.
     */
    private static int fontSizes[];

    static {
        // The array is assigned only in the else branch, so the builders that iterate fontSizes
        // depend on this block having taken that branch.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3988993773809afafba1baff19f2a5a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3988993773809afafba1baff19f2a5a4", new Class[0], Void.TYPE);
        } else {
            fontSizes = new int[] { 20, 31, 41, 60, 61 };
        }
    }

    /**
     * Instances carry no state because every member is static; the constructor body is only the
     * PatchProxy check.
     */
    public PrinterInfoListTest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c06db3a87506dc191a2f32ceae7b8941", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c06db3a87506dc191a2f32ceae7b8941", new Class[0], Void.TYPE);
        }
    }

    /**
     * One label per entry in fontSizes, each drawn at the size it names, for example "字体大小 41" at
     * 41; with five sizes the single inner list holds five items.
     */
    public static List<List<BasePrintInfo>> getPostTextSizePrintList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cdd1b88c238a972cf233468352b4c321", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cdd1b88c238a972cf233468352b4c321", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        for (int size : fontSizes) {
            list1.add(new TextPrintInfo("字体大小 " + size, size));
        }
        result.add(list1);
        return result;
    }

    /**
     * For each size, adds a label fixed at 20 and then a 60-digit string at that size, giving ten
     * items that alternate label and sample.
     */
    public static List<List<BasePrintInfo>> getMaxTextCountPrintList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4359969ac621d88829e8c2adb3264bb9", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4359969ac621d88829e8c2adb3264bb9", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        for (int size : fontSizes) {
            // The label stays at 20 on every pass, so only the digit line changes size and shows
            // how many characters fit per printed line.
            list1.add(new TextPrintInfo("字体大小 " + size, 20));
            list1.add(new TextPrintInfo("123456789012345678901234567890123456789012345678901234567890", size));
        }
        result.add(list1);
        return result;
    }

    /**
     * Six items at size 24, a short and a longer string for each alignment code, so placement can
     * be compared at two widths.
     */
    public static List<List<BasePrintInfo>> getTextAlignmentTestList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1c27ea7b22a71f7ca01031c3fd48f250", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1c27ea7b22a71f7ca01031c3fd48f250", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        // One size for all six items keeps width differences down to text length alone.
        int fontSze = 24;
        // alignment: 0 left, 1 center, 2 right
        list1.add(new TextPrintInfo("居左", fontSze).setAlignment(0));
        list1.add(new TextPrintInfo("居左一二三四五", fontSze).setAlignment(0));
        list1.add(new TextPrintInfo("居中", fontSze).setAlignment(1));
        list1.add(new TextPrintInfo("居中一二三四五", fontSze).setAlignment(1));
        list1.add(new TextPrintInfo("居右", fontSze).setAlignment(2));
        list1.add(new TextPrintInfo("居右一二三四五", fontSze).setAlignment(2));
        result.add(list1);
        return result;
    }

    /**
     * Probes the line limit at size 24: one item with no setMaxLineNumber call, then items with
     * limits 2, 3 and 3 on texts of growing length.
     */
    public static List<List<BasePrintInfo>> getTextMaxLineTestList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "571eb331035bc10f27cce3b39d7b7550", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "571eb331035bc10f27cce3b39d7b7550", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        // With no setMaxLineNumber call, this text wraps under whatever limit TextPrintInfo holds
        // by default; its label says it runs to three lines.
        list1.add(new TextPrintInfo("不指定最大行数实际三行二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", 24));
        list1.add(new TextPrintInfo("最大三行实际一行九十", 24).setMaxLineNumber(2));
        list1.add(new TextPrintInfo("最大三行实际两行九十一二三四五六七八九十", 24).setMaxLineNumber(3));
        list1.add(new TextPrintInfo("最大三行实际三行九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", 24).setMaxLineNumber(3));
        result.add(list1);
        return result;
    }

    /**
     * Texts longer than their limit, so truncation rather than plain wrapping is exercised.
     */
    public static List<List<BasePrintInfo>> getTextMaxLineTestList2() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9cdaad7138dfa765ed60871aa8f1e9e1", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9cdaad7138dfa765ed60871aa8f1e9e1", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        // Limit 3 on a text labeled as running to four lines.
        list1.add(new TextPrintInfo("最大三行实际四行九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", 24).setMaxLineNumber(3));
        // Passes -1 so output shows how a negative limit is treated.
        list1.add(new TextPrintInfo("最大负一行实际四行十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", 24).setMaxLineNumber(-1));
        result.add(list1);
        return result;
    }

    /**
     * An ErrorPrintInfo placed between two identical text items, so output shows whether printing
     * carries on past the error item.
     */
    public static List<List<BasePrintInfo>> getErrorList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f88e25543b6cd4b505a625705a1b392c", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f88e25543b6cd4b505a625705a1b392c", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        list1.add(new TextPrintInfo("normal text", 24).setMaxLineNumber(3));
        list1.add(new ErrorPrintInfo());
        list1.add(new TextPrintInfo("normal text", 24).setMaxLineNumber(3));
        result.add(list1);
        return result;
    }

    /**
     * The full sample sheet, split into sections by EmptyLinePrintInfo; bitmap is used only by the
     * final ImagePrintInfo and is forwarded to the PatchProxy calls in the argument array with
     * Bitmap.class as its type.
     */
    public static List<List<BasePrintInfo>> getTestPrintInfoList(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[] { bitmap }, null, changeQuickRedirect, true, "3ed541f4a2d009d5b1450374efa84fc5", 4611686018427387904L, new Class[] { Bitmap.class }, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[] { bitmap }, null, changeQuickRedirect, true, "3ed541f4a2d009d5b1450374efa84fc5", new Class[] { Bitmap.class }, List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();

        List<BasePrintInfo> list1 = new ArrayList<>();
        // Each sample line is preceded by a label at 20 naming its size.
        list1.add(new TextPrintInfo("TextPrintInfo : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("字体 20 : ", 20).setAlignment(0));
        // The Chinese prefix shrinks as the size grows, 10 characters at 20, 8 at 31, 6 at 41 and
        // 4 at 60 and 61, followed by the same Latin run.
        list1.add(new TextPrintInfo("一二三四五六七八九十thequickbrownfoxjumpsoveralazydog", 20).setAlignment(0));
        list1.add(new TextPrintInfo("字体 31 : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("一二三四五六七八thequickbrownfoxjumpsoveralazydog", 31).setAlignment(0));
        list1.add(new TextPrintInfo("字体 41 : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("一二三四五六thequickbrownfoxjumpsoveralazydog", 41).setAlignment(0));
        list1.add(new TextPrintInfo("字体 60 : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("一二三四thequickbrownfoxjumpsoveralazydog", 60).setAlignment(0));
        list1.add(new TextPrintInfo("字体 61 : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("一二三四thequickbrownfoxjumpsoveralazydog", 61).setAlignment(0));
        list1.add(new EmptyLinePrintInfo());
        // Each of the three runs below has ten items across all five sizes, digits first and then
        // Chinese characters.
        list1.add(new TextPrintInfo("各种字体不自动换行，居左 : ", 20).setAlignment(0));
        // The first nine items of a run call setAutoFeedPaper(false) and the tenth does not, so
        // the tenth keeps TextPrintInfo's default feed setting.
        list1.add(new TextPrintInfo("1", 20).setAlignment(0).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("2", 31).setAlignment(0).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("3", 41).setAlignment(0).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("4", 60).setAlignment(0).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("5", 61).setAlignment(0).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("一", 20).setAlignment(0).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("二", 31).setAlignment(0).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("三", 41).setAlignment(0).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("四", 60).setAlignment(0).setAutoFeedPaper(false));
        // Last item of the left run, without setAutoFeedPaper(false).
        list1.add(new TextPrintInfo("五", 61).setAlignment(0));
        list1.add(new EmptyLinePrintInfo());
        // Same run with alignment 1; the heading itself stays at alignment 0.
        list1.add(new TextPrintInfo("各种字体不自动换行，居中 : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("1", 20).setAlignment(1).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("2", 31).setAlignment(1).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("3", 41).setAlignment(1).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("4", 60).setAlignment(1).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("5", 61).setAlignment(1).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("一", 20).setAlignment(1).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("二", 31).setAlignment(1).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("三", 41).setAlignment(1).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("四", 60).setAlignment(1).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("五", 61).setAlignment(1));
        list1.add(new EmptyLinePrintInfo());
        // Same run with alignment 2; the heading again stays at alignment 0.
        list1.add(new TextPrintInfo("各种字体不自动换行，居右 : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("1", 20).setAlignment(2).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("2", 31).setAlignment(2).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("3", 41).setAlignment(2).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("4", 60).setAlignment(2).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("5", 61).setAlignment(2).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("一", 20).setAlignment(2).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("二", 31).setAlignment(2).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("三", 41).setAlignment(2).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("四", 60).setAlignment(2).setAutoFeedPaper(false));
        list1.add(new TextPrintInfo("五", 61).setAlignment(2));
        list1.add(new EmptyLinePrintInfo());
        // Built with the one-argument constructor, so no font size is given here.
        list1.add(new TextPrintInfo("最大 1 行, 末尾...").setAlignment(0));
        // Size 41, limit 1 and "..." as end text on a line too long to fit.
        list1.add(new TextPrintInfo("一二三四五六thequickbrownfoxjumpsoveralazydog", 41).setAlignment(0).setMaxLineNumber(1).setEllipsizeEndText("..."));
        list1.add(new TextPrintInfo("最大 2 行, 末尾...").setAlignment(0));
        // The same text doubled with limit 2, so the ellipsis falls on the second line.
        list1.add(new TextPrintInfo("一二三四五六thequickbrownfoxjumpsoveralazydog一二三四五六thequickbrownfoxjumpsoveralazydog", 41).setAlignment(0).setMaxLineNumber(2).setEllipsizeEndText("..."));
        list1.add(new EmptyLinePrintInfo());
        list1.add(new TextPrintInfo("ComplexTextPrintInfo : ", 20).setAlignment(0));
        // Three strings at size 24 whose text reads left, center and right.
        list1.add(new ComplexTextPrintInfo("居左", "居中", "居右", 24));
        list1.add(new EmptyLinePrintInfo());

        list1.add(new TextPrintInfo("WrapTextPrintInfo - : ", 20).setAlignment(0));
        // Built with 24 and the string "-"; its label names the dash.
        list1.add(new WrapTextPrintInfo(24, "-"));
        list1.add(new EmptyLinePrintInfo());
        list1.add(new TextPrintInfo("QrcodePrintInfo : ", 20).setAlignment(0));
        // No setSize call, so this QR code uses QrcodePrintInfo's default size.
        list1.add(new QrcodePrintInfo("美团排队——免费开通，快速使用，双平台引流。"));
        list1.add(new TextPrintInfo("ImagePrintInfo : ").setAlignment(0));
        // The bitmap is passed as given; a null bitmap reaches ImagePrintInfo unchanged.
        list1.add(new ImagePrintInfo(bitmap));
        result.add(list1);
        return result;
    }

    /**
     * Returns an outer list of size 1 whose only inner list is empty, not an empty outer list, so
     * a caller looping over groups still sees one group.
     */
    public static List<List<BasePrintInfo>> getTest() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "72f0fca9c9bd16a70b07ad74789161e9", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "72f0fca9c9bd16a70b07ad74789161e9", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        result.add(list1);
        return result;
    }

    /**
     * Returns two inner lists: the first holds text at 20 and 61 around an empty line, the second
     * the three-part and wrap items, each followed by an empty line.
     */
    public static List<List<BasePrintInfo>> getTestTagPrintInfoList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1df061914e4bf7cfe7d0021a7a861b8a", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1df061914e4bf7cfe7d0021a7a861b8a", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();

        List<BasePrintInfo> list1 = new ArrayList<>();
        list1.add(new TextPrintInfo("TextPrintInfo : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("字体 20 : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("一二三四五六七八九十thequickbrownfoxjumpsoveralazydog", 20).setAlignment(0));
        list1.add(new EmptyLinePrintInfo());
        list1.add(new TextPrintInfo("字体 61 : ", 20).setAlignment(0));
        list1.add(new TextPrintInfo("一二三四thequickbrownfoxjumpsoveralazydog", 61).setAlignment(0));
        result.add(list1);

        // A separate inner list, so these items form their own group in the result.
        List<BasePrintInfo> list2 = new ArrayList<>();
        list2.add(new TextPrintInfo("ComplexTextPrintInfo : ", 20).setAlignment(0));
        list2.add(new ComplexTextPrintInfo("居左", "居中", "居右", 24));
        list2.add(new EmptyLinePrintInfo());

        list2.add(new TextPrintInfo("WrapTextPrintInfo - : ", 20).setAlignment(0));
        list2.add(new WrapTextPrintInfo(24, "-"));
        list2.add(new EmptyLinePrintInfo());
        result.add(list2);
        return result;
    }

    /**
     * One centered item at size 24 whose text says one table is still ahead.
     */
    public static List<List<BasePrintInfo>> getTestPrintInfoList2() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d5f5b40d0acb6420f595f48ea9da992", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d5f5b40d0acb6420f595f48ea9da992", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        list1.add(new TextPrintInfo("前面还有1桌", 24).setAlignment(1));
        result.add(list1);
        return result;
    }

    /**
     * For each of five sizes and gap counts 0, 1 and 2 adds label, first line,
     * EmptyLinePrintInfo(i), second line and separator, so 5 × 3 × 5 gives 75 items; size 41 with
     * i = 2 is labeled "字体 41 换行数 2".
     */
    public static List<List<BasePrintInfo>> getEmptyLinePrintInfoList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "463a13f847785d3578fda5848ac98376", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "463a13f847785d3578fda5848ac98376", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        for (int size : fontSizes) {
            for (int i = 0; i < 3; i++) {
                // The label stays at 20 while the two sample lines use the loop size.
                list1.add(new TextPrintInfo("字体 " + size + " 换行数 " + i, 20).setAlignment(0));
                list1.add(new TextPrintInfo("第一行thequickbrownfoxjumpsoveralazydog", size).setAlignment(0));
                // Passing i includes a zero count, which tests an empty-line item that asks for no
                // lines.
                list1.add(new EmptyLinePrintInfo(i));
                list1.add(new TextPrintInfo("第二行thequickbrownfoxjumpsoveralazydog", size).setAlignment(0));
                // A separator after each case keeps the fifteen cases apart on paper.
                list1.add(new WrapTextPrintInfo(20, "-"));
            }
        }
        result.add(list1);
        return result;
    }

    /**
     * Returns two groups: one string at nine sizes, then three strings at one size, so size and
     * content length are varied separately.
     */
    public static List<List<BasePrintInfo>> getQrcodePrintInfoList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "19fa28b7a2ab0288fa36935aff434c23", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "19fa28b7a2ab0288fa36935aff434c23", new Class[0], List.class);
        }
        List<List<BasePrintInfo>> result = new ArrayList<>();
        List<BasePrintInfo> list1 = new ArrayList<>();
        // Nine sizes stepping by 25 from 100 to 300, each passed as both width and height.
        int[] sizes = new int[] { 100, 125, 150, 175, 200, 225, 250, 275, 300};
        String[] urls = new String[] {
                "https://w.url.cn/s/AT4XdNy", // 手机QQ二维码
                "http://weixin.qq.com/q/020UGWxu3LfV01ZK5mNrc9",  // 微信二维码
                "https://m.qrcode.example/hobbit/9/AAAAAAAAAAA?id=100000000000000"
        };

        for (int s : sizes) {
            // Each label shows the QR size and the character count of urls[2]; nine sizes give 18
            // items.
            list1.add(new TextPrintInfo("二维码宽度 " + s + " 文字长度 " + urls[2].length(), 31).setAlignment(0));
            list1.add(new QrcodePrintInfo(urls[2]).setSize(s, s));
        }
        result.add(list1);

        List<BasePrintInfo> list2 = new ArrayList<>();
        // Each of the three strings at 180 × 180, labeled with its own length; three strings give
        // six items.
        for (String url : urls) {
            list2.add(new TextPrintInfo("二维码宽度 180 文字长度 " + url.length(), 31).setAlignment(0));
            list2.add(new QrcodePrintInfo(url).setSize(180, 180));
        }
        result.add(list2);

        // The first group varies size at fixed content and the second varies content at fixed
        // size.
        return result;
    }
}
