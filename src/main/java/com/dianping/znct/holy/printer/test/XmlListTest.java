/*
 * Checks that XmlDecodeUtils.decode turns single XML print elements into the expected lists of
 * print-info objects. Each static string holds one element, and a matching getter builds by hand
 * the list that decode should return for it. testDecode pairs each string with its getter and
 * passes both to check. check serializes both lists to JSON with Gson and throws on the first
 * mismatch, so the lists are compared by their serialized field values rather than by equals.
 */
package com.dianping.znct.holy.printer.test;

import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.ComplexTextPrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.ErrorPrintInfo;
import com.dianping.znct.holy.printer.core.model.QrcodePrintInfo;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.dianping.znct.holy.printer.core.model.WrapTextPrintInfo;
import com.dianping.znct.holy.printer.core.utils.PrinterLog;
import com.dianping.znct.holy.printer.core.utils.XmlDecodeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Cases run as one static method with no framework, so a failure surfaces as the RuntimeException
 * thrown from check.
 */
public class XmlListTest {
    // 文本元素（普通文本）
    private static String demoTextPrintInfo1 = "<p class=\"normal_text\">123</p>";
    /**
     * Sets every optional text attribute at once; the expected object pairs textSize large with
     * size 60, align center with alignment 1, and each remaining attribute with its own setter.
     */
    private static String demoTextPrintInfo2 = "<p class=\"normal_text\" textSize=\"large\" align=\"center\" maxLineNumber=\"-1\" ellipsizeEndText=\"...\" isAutoFeedPaper=\"true\" bold=\"true\">abc</p>";
    /**
     * An empty body and the self-closing form below must both decode to an empty string, not null.
     */
    private static String demoTextPrintInfo3 = "<p class=\"normal_text\"></p>";
    private static String demoTextPrintInfo4 = "<p class=\"normal_text\"/>";
    /**
     * Newlines inside the element body must reach the text unchanged.
     */
    private static String demoTextPrintInfo5 = "<p class=\"normal_text\" textSize=\"large\" align=\"center\" maxLineNumber=\"-1\">abc\n123\ncde</p>";
    /**
     * Runs of spaces and consecutive blank lines must be kept as written, not collapsed or
     * trimmed.
     */
    private static String demoTextPrintInfo6 = "<p class=\"normal_text\" textSize=\"large\" align=\"center\" maxLineNumber=\"-1\">a b  c\n1   23\n\n\ncde</p>";
    private static String demoWrapTextPrintInfo1 = "<p class=\"wrap_text\">123</p>";
    /**
     * textSize extra_large is paired with size 61 in the expected object, and wrapText becomes the
     * third constructor argument.
     */
    private static String demoWrapTextPrintInfo2 = "<p class=\"wrap_text\" textSize=\"extra_large\" bold=\"true\" wrapText=\"-\"></p>";
    private static String demoWrapTextPrintInfo3 = "<p class=\"wrap_text\" textSize=\"extra_large\" bold=\"true\" wrapText=\"-\"/>";
    /**
     * Chinese attribute values must pass through decoding unchanged into the left, middle and
     * right texts.
     */
    private static String demoComplexTextPrintInfo1 = "<p class=\"complex_text\" textSize=\"normal\" leftText=\"居左\" middleText=\"居中\" rightText=\"居右\" middleTextShift=\"2\" bold=\"true\"/>";
    /**
     * With no leftText, middleText or rightText attributes, all three texts are expected to be
     * null rather than empty.
     */
    private static String demoComplexTextPrintInfo2 = "<p class=\"complex_text\" textSize=\"large\" middleTextShift=\"3\" bold=\"true\"></p>";
    private static String demoComplexTextPrintInfo3 = "<p class=\"complex_text\"></p>";
    /**
     * width and height are expected to map to a single setSize(150, 150) call, and the two sunmi
     * attributes to their own setters.
     */
    private static String demoQrcodePrintInfo1 = "<img class=\"qrcode\" width=\"150\" height=\"150\" sunmiModulesize=\"4\" sunmiErrorlevel=\"1\">示例服务——免费开通，快速使用，双平台引流。</img>";
    private static String demoQrcodePrintInfo2 = "<img class=\"qrcode\">示例服务——免费开通，快速使用，双平台引流。</img>";
    /**
     * A self-closing qrcode has no content, which is expected to give an empty string.
     */
    private static String demoQrcodePrintInfo3 = "<img class=\"qrcode\"/>";
    private static String demoErrorPrintInfo = "<error/>";
    private static String demoEmptyLinePrintInfo1 = "<br />";
    /**
     * lineCount 3 selects the one-argument constructor, while the plain br above uses the
     * no-argument one.
     */
    private static String demoEmptyLinePrintInfo2 = "<br lineCount=\"3\"/>";

    /**
     * Cases run in declaration order and the first mismatch throws, so later cases are not checked
     * once one fails.
     */
    public static void testDecode() {
        check(XmlDecodeUtils.decode(demoTextPrintInfo1), getDemoTextPrintInfo1());
        check(XmlDecodeUtils.decode(demoTextPrintInfo2), getDemoTextPrintInfo2());
        check(XmlDecodeUtils.decode(demoTextPrintInfo3), getDemoTextPrintInfo3());
        check(XmlDecodeUtils.decode(demoTextPrintInfo4), getDemoTextPrintInfo4());
        check(XmlDecodeUtils.decode(demoTextPrintInfo5), getDemoTextPrintInfo5());
        check(XmlDecodeUtils.decode(demoTextPrintInfo6), getDemoTextPrintInfo6());
        check(XmlDecodeUtils.decode(demoWrapTextPrintInfo1), getDemoWrapTextPrintInfo1());
        check(XmlDecodeUtils.decode(demoWrapTextPrintInfo2), getDemoWrapTextPrintInfo2());
        check(XmlDecodeUtils.decode(demoWrapTextPrintInfo3), getDemoWrapTextPrintInfo3());
        check(XmlDecodeUtils.decode(demoComplexTextPrintInfo1), getDemoComplexTextPrintInfo1());
        check(XmlDecodeUtils.decode(demoComplexTextPrintInfo2), getDemoComplexTextPrintInfo2());
        check(XmlDecodeUtils.decode(demoComplexTextPrintInfo3), getDemoComplexTextPrintInfo3());
        check(XmlDecodeUtils.decode(demoQrcodePrintInfo1), getDemoQrcodePrintInfo1());
        check(XmlDecodeUtils.decode(demoQrcodePrintInfo2), getDemoQrcodePrintInfo2());
        check(XmlDecodeUtils.decode(demoQrcodePrintInfo3), getDemoQrcodePrintInfo3());
        check(XmlDecodeUtils.decode(demoErrorPrintInfo), getDemoErrorPrintInfo());
        check(XmlDecodeUtils.decode(demoEmptyLinePrintInfo1), getDemoEmptyLinePrintInfo1());
        check(XmlDecodeUtils.decode(demoEmptyLinePrintInfo2), getDemoEmptyLinePrintInfo2());
    }

    private static List<BasePrintInfo> getDemoTextPrintInfo1() {
        List<BasePrintInfo> list = new ArrayList<>();
        // 31 is the size expected whenever the element has no textSize attribute; the same value
        // appears in the other defaulted text, wrap and complex cases.
        list.add(new TextPrintInfo("123", 31));
        return list;
    }

    private static List<BasePrintInfo> getDemoTextPrintInfo2() {
        List<BasePrintInfo> list = new ArrayList<>();
        TextPrintInfo textPrintInfo = new TextPrintInfo("abc", 60);
        // Only attributes present in the XML get a setter here; every other field keeps its
        // constructor default, so decode must leave those fields at the same defaults or the JSON
        // will differ.
        textPrintInfo.setAlignment(1);
        textPrintInfo.setMaxLineNumber(-1);
        textPrintInfo.setEllipsizeEndText("...");
        textPrintInfo.setAutoFeedPaper(true);
        textPrintInfo.setBold(true);
        list.add(textPrintInfo);
        return list;
    }

    private static List<BasePrintInfo> getDemoTextPrintInfo3() {
        List<BasePrintInfo> list = new ArrayList<>();
        list.add(new TextPrintInfo("", 31));
        return list;
    }

    private static List<BasePrintInfo> getDemoTextPrintInfo4() {
        List<BasePrintInfo> list = new ArrayList<>();
        list.add(new TextPrintInfo("", 31));
        return list;
    }

    private static List<BasePrintInfo> getDemoTextPrintInfo5() {
        List<BasePrintInfo> list = new ArrayList<>();
        // The expected text holds real newline characters, matching the body of
        // demoTextPrintInfo5.
        TextPrintInfo textPrintInfo = new TextPrintInfo("abc\n123\ncde", 60);
        textPrintInfo.setAlignment(1);
        textPrintInfo.setMaxLineNumber(-1);
        list.add(textPrintInfo);
        return list;
    }

    private static List<BasePrintInfo> getDemoTextPrintInfo6() {
        List<BasePrintInfo> list = new ArrayList<>();
        TextPrintInfo textPrintInfo = new TextPrintInfo("a b  c\n1   23\n\n\ncde", 60);
        textPrintInfo.setAlignment(1);
        textPrintInfo.setMaxLineNumber(-1);
        list.add(textPrintInfo);
        return list;
    }

    private static List<BasePrintInfo> getDemoWrapTextPrintInfo1() {
        List<BasePrintInfo> list = new ArrayList<>();
        // null as the third argument stands for the missing wrapText attribute.
        list.add(new WrapTextPrintInfo("123", 31, null));
        return list;
    }

    private static List<BasePrintInfo> getDemoWrapTextPrintInfo2() {
        List<BasePrintInfo> list = new ArrayList<>();
        // The empty body gives empty text while size 61, the wrap string and bold still come from
        // the attributes.
        WrapTextPrintInfo wrapTextPrintInfo = new WrapTextPrintInfo("", 61, "-");
        wrapTextPrintInfo.setBold(true);
        list.add(wrapTextPrintInfo);
        return list;
    }

    private static List<BasePrintInfo> getDemoWrapTextPrintInfo3() {
        List<BasePrintInfo> list = new ArrayList<>();
        WrapTextPrintInfo wrapTextPrintInfo = new WrapTextPrintInfo("", 61, "-");
        wrapTextPrintInfo.setBold(true);
        list.add(wrapTextPrintInfo);
        return list;
    }

    private static List<BasePrintInfo> getDemoComplexTextPrintInfo1() {
        List<BasePrintInfo> list = new ArrayList<>();
        ComplexTextPrintInfo complexTextPrintInfo = new ComplexTextPrintInfo("居左", "居中", "居右", 31);
        complexTextPrintInfo.setMiddleTextShift(2);
        complexTextPrintInfo.setBold(true);
        list.add(complexTextPrintInfo);
        return list;
    }

    private static List<BasePrintInfo> getDemoComplexTextPrintInfo2() {
        List<BasePrintInfo> list = new ArrayList<>();
        // Texts stay null because the element sets none, while size 60 comes from textSize large.
        ComplexTextPrintInfo complexTextPrintInfo = new ComplexTextPrintInfo(null, null, null, 60);
        complexTextPrintInfo.setMiddleTextShift(3);
        complexTextPrintInfo.setBold(true);
        list.add(complexTextPrintInfo);
        return list;
    }

    private static List<BasePrintInfo> getDemoComplexTextPrintInfo3() {
        List<BasePrintInfo> list = new ArrayList<>();
        list.add(new ComplexTextPrintInfo(null, null, null, 31));
        return list;
    }

    private static List<BasePrintInfo> getDemoQrcodePrintInfo1() {
        List<BasePrintInfo> list = new ArrayList<>();
        QrcodePrintInfo qrcodePrintInfo = new QrcodePrintInfo("示例服务——免费开通，快速使用，双平台引流。");
        // Both dimensions come from the width and height attributes, 150 each.
        qrcodePrintInfo.setSize(150, 150);
        qrcodePrintInfo.setSunmiModulesize(4);
        qrcodePrintInfo.setSunmiErrorlevel(1);
        list.add(qrcodePrintInfo);
        return list;
    }

    private static List<BasePrintInfo> getDemoQrcodePrintInfo2() {
        List<BasePrintInfo> list = new ArrayList<>();
        // No size or sunmi setters are called, so every such field must keep the QrcodePrintInfo
        // defaults after decoding.
        list.add(new QrcodePrintInfo("示例服务——免费开通，快速使用，双平台引流。"));
        return list;
    }

    private static List<BasePrintInfo> getDemoQrcodePrintInfo3() {
        List<BasePrintInfo> list = new ArrayList<>();
        list.add(new QrcodePrintInfo(""));
        return list;
    }

    private static List<BasePrintInfo> getDemoErrorPrintInfo() {
        List<BasePrintInfo> list = new ArrayList<>();
        // The error element carries no attributes or content, so only the no-argument
        // constructor's state is compared.
        list.add(new ErrorPrintInfo());
        return list;
    }

    private static List<BasePrintInfo> getDemoEmptyLinePrintInfo1() {
        List<BasePrintInfo> list = new ArrayList<>();
        list.add(new EmptyLinePrintInfo());
        return list;
    }

    private static List<BasePrintInfo> getDemoEmptyLinePrintInfo2() {
        List<BasePrintInfo> list = new ArrayList<>();
        // The 3 here is the lineCount attribute of demoEmptyLinePrintInfo2.
        list.add(new EmptyLinePrintInfo(3));
        return list;
    }

    /**
     * x is the decoded list and y the expected one; both are turned into JSON strings so that
     * nested fields of every element are compared without relying on equals in the model classes.
     */
    private static void check(List<BasePrintInfo> x, List<BasePrintInfo> y) {
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so a null field and a missing field produce the
        // same JSON here.
        String xStr = gson.toJson(x);
        String yStr = gson.toJson(y);
        // The string comparison also depends on element order and on field order in the output, so
        // both lists must hold the same types in the same sequence.
        if (!xStr.equals(yStr)) {
            // Both JSON strings are logged before throwing so the differing fields can be read
            // from the log.
            PrinterLog.d("x : " + xStr);
            PrinterLog.d("y : " + yStr);
            throw new RuntimeException("not equal");
        }
    }
}
