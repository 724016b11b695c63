/*
 * Converts an XML print template into an ordered list of hex-string printer commands. parse walks
 * the document's top-level nodes through convertNode, which turns text into hex and recurses into
 * elements. Once an element's children are converted, dispatchElement wraps or extends their
 * output according to the tag name. Table rows skip that recursion and are laid out column by
 * column in appendTableRow. Every step reads command fragments from the shared Esc instance, and
 * parse finally surrounds the whole job with reset and cut commands.
 */
package com.sankuai.meituan.print.parser.esc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.tree.DefaultElement;
import org.dom4j.tree.DefaultEntity;
import org.dom4j.tree.DefaultText;

import unnamed.BarcodeEncoder;
import unnamed.EscStyleParser;
import unnamed.HexUtils;
import unnamed.Logger;
import unnamed.PrinterConfig;
import unnamed.QrCommands;
import unnamed.ScanTypes;
import unnamed.TextFormatter;
import unnamed.XmlUtil;

/**
 * EscMarkup Parser
 */

public class EscMarkupParser {

    /**
     * Log tag used for the general messages in this class.
     */
    public static String tag = EscMarkupParser.class.getSimpleName();
    /**
     * Separate log tag so QR-code messages can be filtered on their own.
     */
    public static String qrTag = "TAG_QR";

    static {
        com.meituan.android.paladin.a.c(-7839876400765855201L);
    }

    public Esc esc;
    public Document document;

    public EscMarkupParser(Esc esc, String xml) {
        this.esc = esc;
        // The XML is parsed once here, and each later parse() call walks this same Document.
        this.document = XmlUtil.parseDocument(xml);
    }

    /**
     * Returns the hex commands for one node. Element children are converted first so that style
     * commands inserted later at index 0 land before them. Among entities, only nbsp yields
     * output, and other node kinds yield an empty list.
     */
    private List<String> convertNode(Node node) {
        List<String> instructions = new ArrayList<>();

        if (node instanceof DefaultText) {
            DefaultText text = (DefaultText) node;

            // Text directly inside barcode or 62-code elements is skipped because those handlers
            // read the text with getText and print it themselves, so emitting it here would print
            // it twice.
            if (!"barcode".equalsIgnoreCase(text.getParent().getQName().getName()) && !ScanTypes.SIXTY_TWO_BAR.equalsIgnoreCase(text.getParent().getQName().getName())) {
                String content = text.getText();
                // Only text whose parent is an "original" element keeps its whitespace; all other
                // text goes through stripWhitespace.
                if (!"original".equalsIgnoreCase(text.getParent().getQName().getName())) {
                    content = stripWhitespace(content);
                }
                instructions.addAll(splitToChunks(HexUtils.stringToHex(content)));
            }
        } else if (node instanceof DefaultElement) {
            DefaultElement element = (DefaultElement) node;
            // A tr row reads its td children itself, so they are not recursed into and their text
            // is not emitted a second time.
            if ("tr".equalsIgnoreCase(element.getQName().getName())) {
                appendTableRow(element, instructions, this.esc);
            } else {
                for (Node childNode : element.content()) {
                    instructions.addAll(convertNode(childNode));
                }
                dispatchElement(element, instructions, this.esc);
            }
        } else if (node instanceof DefaultEntity) {
            DefaultEntity entity = (DefaultEntity) node;
            // Emits a single hex token for the entity instead of dropping it.
            if ("nbsp".equalsIgnoreCase(entity.getName())) {
                instructions.add("20");
            }
        }

        return instructions;
    }

    /**
     * Splits a hex string into pieces of at most 512 hex digits, which is 256 bytes at two digits
     * per byte. For example, a length of 1100 gives pieces of 512, 512 and 76. Null or empty input
     * yields an empty list.
     */
    private List<String> splitToChunks(String src) {
        List<String> chunks = new ArrayList<>();

        if (TextUtils.isEmpty(src)) {
            return chunks;
        }

        int chunkSize = 256 * 2;
        // A string of exactly 512 digits takes the loop branch and still comes out as one piece.
        if (src.length() < chunkSize) {
            chunks.add(src);
        } else {
            int j = 0;
            while (j < src.length()) {
                int k = j + chunkSize;
                if (k >= src.length()) {
                    k = src.length();
                }
                chunks.add(src.substring(j, k));
                j = k;
            }
        }
        return chunks;
    }

    @NonNull
    private static String stripWhitespace(@NonNull String content) {
        Logger.verbose(tag, content);
        if (TextUtils.isEmpty(content)) return "";
        content = content.replaceAll(" ", "")
                .replaceAll("\\t", "")
                .replaceAll("\\r", "")
                .replaceAll("\\n", "")
                .replaceAll("nbsp;", " ");
        return content;
    }

    /**
     * Tag names match case-insensitively. Unknown tags add nothing, so their children's output
     * passes through unwrapped.
     */
    private void dispatchElement(DefaultElement element, List<String> instructions, Esc esc) {
        if ("div".equalsIgnoreCase(element.getQName().getName())) {
            appendDivStyle(element, instructions, esc);
        } else if ("span".equalsIgnoreCase(element.getQName().getName())) {
            appendSpanStyle(element, instructions, esc);
        } else if ("br".equalsIgnoreCase(element.getQName().getName())) {
            appendLineBreak(instructions, esc);
        } else if ("line".equalsIgnoreCase(element.getQName().getName())) {
            appendLine(element, instructions, esc);
        } else if ("tr".equalsIgnoreCase(element.getQName().getName())) {
            appendTableRow(element, instructions, esc);
        } else if ("barcode".equalsIgnoreCase(element.getQName().getName())) {
            // When the configured Bluetooth address matches, the code128 path is used; otherwise
            // BarcodeEncoder's default type is used.
            if (PrinterConfig.isBluetoothAddressMatched()) {
                appendCode128Barcode(element, instructions, esc);
            } else {
                appendEncodedBarcode(element, instructions, esc, BarcodeEncoder.DEFAULT_TYPE);
            }
        }
        // 62 码
        else if (ScanTypes.SIXTY_TWO_BAR.equalsIgnoreCase(element.getQName().getName())) {
            appendEncodedBarcode(element, instructions, esc, 62);
        }
        // qr 码
        else if (ScanTypes.QR.equalsIgnoreCase(element.getQName().getName())) {
            // The QR command is built as one string and added as a single instruction, without
            // going through splitToChunks.
            StringBuilder stringBuilder = new StringBuilder();
            appendQrCode(element, stringBuilder);
            instructions.add(stringBuilder.toString());
        }
    }

    /**
     * The resulting order is align FRONT, font FRONT, the children's commands, font BACK, align
     * BACK, then a line feed. Because align is inserted at index 0 after font, align ends up
     * outermost.
     */
    private void appendDivStyle(DefaultElement element, List<String> instructions, Esc esc) {
        String align = element.attributeValue("align", "left");
        String fontName = element.attributeValue("font", "D");
        Esc.AlignEnum alignEnum = EscStyleParser.parseAlign(align);
        Esc.FontStyleEnum fontStyleEnum = EscStyleParser.parseFontStyle(fontName);

        instructions.add(0, esc.fontStyleCommand(fontStyleEnum, Esc.FrontBackEnum.FRONT));
        instructions.add(esc.fontStyleCommand(fontStyleEnum, Esc.FrontBackEnum.BACK));
        instructions.add(0, esc.alignCommand(alignEnum, Esc.FrontBackEnum.FRONT));
        instructions.add(esc.alignCommand(alignEnum, Esc.FrontBackEnum.BACK));
        instructions.add(esc.getLineFeed());
    }

    /**
     * Puts the span's font command before its children, then afterwards re-applies the parent's
     * font with another FRONT command, with no BACK command, to return to the surrounding style. A
     * parent without a font attribute counts as "D".
     */
    private void appendSpanStyle(DefaultElement element, List<String> instructions, Esc esc) {
        String fontName = element.attributeValue("font", "D");
        Esc.FontStyleEnum fontStyleEnum = EscStyleParser.parseFontStyle(fontName);
        instructions.add(0, esc.fontStyleCommand(fontStyleEnum, Esc.FrontBackEnum.FRONT));

        String pFontName = element.getParent().attributeValue("font", "D");
        Esc.FontStyleEnum pFontStyleEnum = EscStyleParser.parseFontStyle(pFontName);
        instructions.add(esc.fontStyleCommand(pFontStyleEnum, Esc.FrontBackEnum.FRONT));
    }

    private void appendLineBreak(List<String> instructions, Esc esc) {
        instructions.add(esc.getLineFeed());
    }

    /**
     * esc.repeatToWidth builds the rule from the chars attribute. The final order is align FRONT,
     * any converted child text, the rule's hex, align BACK, then a line feed.
     */
    private void appendLine(DefaultElement element, List<String> instructions, Esc esc) {
        String char_ = element.attributeValue("chars", "-");
        String align = element.attributeValue("align", "left");
        String chars = esc.repeatToWidth(char_);

        Esc.AlignEnum alignEnum = EscStyleParser.parseAlign(align);

        instructions.add(HexUtils.stringToHex(chars));
        instructions.add(0, esc.alignCommand(alignEnum, Esc.FrontBackEnum.FRONT));
        instructions.add(esc.alignCommand(alignEnum, Esc.FrontBackEnum.BACK));
        instructions.add(esc.getLineFeed());
    }

    /**
     * Output order is a line feed, the encoded barcode bytes, the existing alignment command, the
     * prefix plus a space, the comma-free content, and a line feed. Any exception is logged, and
     * whatever was already added stays in the list.
     */
    private void appendEncodedBarcode(DefaultElement element, List<String> instructions, Esc esc, int type) {
        try {
            instructions.add(esc.getLineFeed());

            // 条码前缀文本，默认为 ID:
            String barcodePrefix = element.attributeValue("attach", "ID:");

            String content = element.getText();
            // Commas are removed before the numeric parse, and the printed text also appears
            // without them.
            content = content.replace(",", ""); // 去掉内容中的逗号
            long contentLong = TextFormatter.parseLongOrDefault(content);

            byte[] codeInstructions = BarcodeEncoder.encode(barcodePrefix, contentLong, type);
            instructions.add(HexUtils.bytesToHex(codeInstructions));

            // ESC a 1
            instructions.add("1B6101");

            instructions.add(HexUtils.stringToHex(barcodePrefix + " ")); // 打印前缀文本
            instructions.add(HexUtils.stringToHex(content)); // 打印条码内容
            instructions.add(esc.getLineFeed());
        } catch (Exception e) {
            Logger.error(tag, e);
        }
    }

    /**
     * 打印可扫描二维码
     */
    private void appendQrCode(@NonNull DefaultElement element, StringBuilder stringBuilder) {
        Logger.debug(qrTag, "parseQr");

        // 二维码内容取自 url 属性
        String content = element.attributeValue("url", "www.store.example");
        // The sequence "#10" becomes a newline and "nbsp" becomes a space; here no trailing
        // semicolon is needed.
        content = content.replaceAll("#10", "\n");
        content = content.replaceAll("nbsp", " ");

        // 元素文本，删除原有的逗号
        String urlValue = element.getText().replace(",", "");
        Logger.verbose(qrTag, "url: " + content + " - urlValue: " + urlValue);
        String align = element.attributeValue("align", "center");
        String size = element.attributeValue("size", "middle");
        Logger.debug(qrTag, "align: " + align + " - size: " + size);

        align = QrCommands.alignCommand(align);
        size = QrCommands.sizeCommand(size);

        // The data length is the content's char count plus 3, stored low byte first. For example,
        // 20 chars gives P1 = 23, which is written as bytes 0x17 then 0x00.
        short P1 = (short) (3 + content.length());
        List<Byte> temp = new ArrayList<>();
        temp.add((byte) (P1 & 0xFF));
        temp.add((byte) ((P1 >> 8) & 0xFF));

        // 0A                 换行
        // 1B40               初始化打印机
        // align              对齐
        // size               二维码尺寸
        // 1D286B             关键字
        // P1                 数据长度
        // 315030             关键字
        // content            内容
        // 1D286B03003151300A 打印并换行

        StringBuilder commands = stringBuilder;
        // The caller's builder is appended to and is not cleared first.
        commands.append("0A1B40")
                .append(align)
                .append(size)
                .append("1D286B")
                .append(HexUtils.bytesToHex(temp))
                .append("315030")
                .append(HexUtils.stringToHex(content))
                .append("1D286B03003151300A") // 拼接指令
        ;
    }

    /**
     * 以 code128 格式打印条码
     */
    private void appendCode128Barcode(DefaultElement element, List<String> instructions, Esc esc) {
        instructions.add(esc.getLineFeed());

        // 条码前缀文本，默认为 ID:
        String barcodePrefix = element.attributeValue("attach", "ID:");
        String content = element.getText();

        // Code C 每两位数字编为一个字节，奇数位时前补 0
        int length = content.length();
        if (length % 2 == 1) {
            length += 1;
            // For example, "12345" becomes "012345", so contentSize is 3 and the length byte is
            // "05".
            content = padWithZero(content);
        }

        int contentSize = length / 2;
        // The length value is the number of digit pairs plus two. It is padded to two hex digits
        // only when toHexString gives a single digit.
        String lengthHex = Integer.toHexString(contentSize + 2).toUpperCase();

        if (lengthHex.length() == 1) {
            lengthHex = padWithZero(lengthHex);
        }

        instructions.add(esc.getBarcodePrefix());
        Logger.log("getPrintBarCode = " + esc.getBarcodePrefix());
        instructions.add(esc.getBarcodeType());
        Logger.log("getCode128Style = " + esc.getBarcodeType());
        instructions.add(lengthHex);
        Logger.log("instructLength = " + lengthHex);
        instructions.add(esc.getSpecialCommand());
        Logger.log("getCodeCStyle = " + esc.getSpecialCommand());
        for (int i = 0; i < contentSize; i ++) {
            // Each pair is read as a decimal number and written as hex. For example, "01" gives
            // "01", "23" gives "17" and "45" gives "2D".
            String originalCode = content.substring(i * 2, (i + 1) * 2);
            int code = Integer.parseInt(originalCode);
            String hexCode = Integer.toHexString(code).toUpperCase();
            if (hexCode.length() == 1) {
                hexCode = padWithZero(hexCode);
            }
            Logger.log("orignalCode = " + originalCode + " number = " + code + " hexCode = " + hexCode);
            instructions.add(hexCode);
        }

        // 打印前缀和条码内容
        instructions.add(HexUtils.stringToHex(barcodePrefix + " "));
        // The printed text is the zero-padded content, so an odd-length input shows an extra
        // leading 0.
        instructions.add(HexUtils.stringToHex(content));

        instructions.add(esc.getLineFeed());
    }

    private String padWithZero(String content) {
        return "0" + content;
    }

    /**
     * Each td is turned into a list of wrapped lines. Rows are then emitted line by line, up to
     * the tallest column, with every line chunked and followed by a line feed. Finally the font
     * command wraps the whole block.
     */
    private void appendTableRow(DefaultElement tr, List<String> instructions, Esc esc) {
        String fontName = tr.attributeValue("font", "D");
        Esc.FontStyleEnum fontStyleEnum = EscStyleParser.parseFontStyle(fontName);

        int bigFont = 0;
        // BIG and WIDE fonts halve the usable character count, which is why each column width
        // below is divided by 2 when bigFont is set.
        if (fontStyleEnum == Esc.FontStyleEnum.BIG || fontStyleEnum == Esc.FontStyleEnum.WIDE) {
            bigFont = 1;
        }

        List<Node> tds = tr.content();

        List<DefaultElement> tdList = new ArrayList<>();

        // Only td elements count as columns; text and other tags directly under tr are ignored.
        for (Node node : tds) {
            if (node instanceof DefaultElement) {
                DefaultElement td = (DefaultElement) node;
                if ("td".equalsIgnoreCase(td.getQName().getName())) {
                    tdList.add(td);
                }
            }
        }

        int size = tdList.size();
        int[] tdWidthList = new int[size];
        List<List<String>> columnList = new ArrayList<>();
        int maxRows = 1;

        int preLinesCount = 0;
        for (int i = 0; i < tdList.size(); i++) {
            // The width attribute defaults to 32. The fallback esc.getColumnWidth() is passed for a
            // value that does not parse.
            tdWidthList[i] = TextFormatter.parseIntOrDefault(tdList.get(i).attributeValue("width", "32"), esc.getColumnWidth());
            Esc.AlignEnum alignEnum = EscStyleParser.parseAlign(tdList.get(i).attributeValue("align", "left"));
            List<Node> list = tdList.get(i).content();
            String content;
            // An empty cell still gets a column of blank output.
            if (list.size() == 0) {
                columnList.add(TextFormatter.wrapAligned("", tdWidthList[i] / (bigFont != 0 ? 2 : 1), alignEnum, false, 0));
            } else if (list.size() == 1) {
                for (Node node : list) {
                    if (node instanceof DefaultText) {
                        content = node.getText();
                        if (!"original".equalsIgnoreCase(node.getParent().getQName().getName())) {
                            content = stripWhitespace(content);
                        }
                        // An auto column is wrapped with the space left on the line: 32 minus the
                        // widths of the earlier columns.
                        int auto = TextFormatter.parseIntOrDefault(tdList.get(i).attributeValue("auto", "0"), 0);
                        if (auto == 1) {
                            int left = 32;
                            for (int j=i-1; j>=0; j--) {
                                left -= tdWidthList[j];
                            }
                            List<String> alignedLines = TextFormatter.wrapAligned(content,  tdWidthList[i] / (bigFont != 0 ? 2 : 1), alignEnum, true, left / (bigFont != 0 ? 2 : 1));
                            try {
                                // The last line is measured by its GBK byte length. If it fits the
                                // column, preLinesCount is the line count minus one; otherwise it
                                // is the full count. For example, 3 lines whose last one fits
                                // gives 2.
                                if (alignedLines.size() > 0 && alignedLines.get(alignedLines.size()-1).getBytes("gbk").length <= tdWidthList[i] / (bigFont != 0 ? 2 : 1)) {
                                    preLinesCount = alignedLines.size() - 1;
                                } else {
                                    preLinesCount = alignedLines.size();
                                }
                            } catch (UnsupportedEncodingException e) {
                                // If GBK is unavailable, preLinesCount keeps its previous value.
                                e.printStackTrace();
                            }
                            columnList.add(alignedLines);
                        } else {
                            List<String> alignedLines = TextFormatter.wrapAligned(content,  tdWidthList[i] / (bigFont != 0 ? 2 : 1), alignEnum, false, 0);
                            // Later non-auto columns get preLinesCount blank lines at their top,
                            // so they start beside the auto column's last line. The count carries
                            // over to every later non-auto single-text column.
                            if (preLinesCount > 0) {
                                for (int j=0; j<preLinesCount; j++) {
                                    alignedLines.add(0, "");
                                }
                            }
                            columnList.add(alignedLines);
                        }
                        break;
                    }
                }
            } else {
                // With several children, only the text nodes are joined; entities and nested
                // elements contribute nothing.
                StringBuilder stringBuilder = new StringBuilder();
                for (Node node : list) {
                    if (node instanceof DefaultText) {
                        content = node.getText();
                        if (!"original".equalsIgnoreCase(node.getParent().getQName().getName())) {
                            content = stripWhitespace(content);
                        }
                        stringBuilder.append(content);
                    }
                }
                columnList.add(TextFormatter.wrapAligned(stringBuilder.toString(),  tdWidthList[i] / (bigFont != 0 ? 2 : 1), alignEnum, false, 0));
            }
            // The size check guards against a td whose single child is not text, since that case
            // adds no column.
            if (columnList.size() > i) {
                if (columnList.get(i).size() > maxRows) {
                    maxRows = columnList.get(i).size();
                }
            }
        }

        for (int i = 0; i < maxRows;i ++) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int j=0; j<size;j++) {
                if (columnList.size() > j) {
                    if (i < columnList.get(j).size()) {
                        stringBuilder.append(columnList.get(j).get(i));
                    } else {
                        // A missing cell line is filled with spaces equal to the declared width,
                        // without halving for big fonts.
                        for (int k=0;k<tdWidthList[j];k++) {
                            stringBuilder.append(" ");
                        }
                    }
                }
            }
            instructions.addAll(splitToChunks(HexUtils.stringToHex(stringBuilder.toString())));
            instructions.add(esc.getLineFeed());
        }

        instructions.add(0, esc.fontStyleCommand(fontStyleEnum, Esc.FrontBackEnum.FRONT));
        instructions.add(esc.fontStyleCommand(fontStyleEnum, Esc.FrontBackEnum.BACK));
    }

    /**
     * Puts a reset at the very start, then a paper cut and a second reset at the end.
     */
    private void wrapWithCommands(List<String> instructions, Esc esc) {
        instructions.add(0, esc.getResetCommand());
        instructions.add(esc.getCutPaperCommand());
        instructions.add(esc.getResetCommand());
    }

    /**
     * Builds a fresh list on each call, so repeated calls return separate but equal results.
     */
    public List<String> parse() {
        List<String> instructions = new ArrayList<>();

        for (Node node : document.content()) {
            instructions.addAll(convertNode(node));
        }

        wrapWithCommands(instructions, esc);

        return instructions;
    }
}
