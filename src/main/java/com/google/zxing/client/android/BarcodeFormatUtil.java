/*
 * Maps a barcode format name to the BarcodeFormat enum. The match ignores case and compares the
 * text against a fixed set of spellings, and the first constant that matches decides the result.
 * Names it does not know, as well as empty input and "NONE", give null. Callers must therefore
 * treat null as meaning no usable format.
 */
package com.google.zxing.client.android;

import android.text.TextUtils;

/**
 * Change String to BarcodeFormat
 */
class BarcodeFormatUtil {
	/**
	 * These spellings mostly leave out the underscores that the enum constants use, so "CODE128"
	 * matches and "CODE_128" does not.
	 */
	private static final  String BarcodeString_AZTEC = "AZTEC";
	private static final  String BarcodeString_CODABAR = "CODABAR";
	private static final  String BarcodeString_CODE39 = "CODE39";
	private static final  String BarcodeString_CODE93 = "CODE93";
	private static final  String BarcodeString_CODE128 = "CODE128";
	private static final  String BarcodeString_DATAMATRIX = "DATAMATRIX";
	private static final  String BarcodeString_EAN8 = "EAN8";
	private static final  String BarcodeString_EAN13 = "EAN13";
	private static final  String BarcodeString_I25 = "I25";
	private static final  String BarcodeString_MAXICODE = "MAXICODE";
	private static final  String BarcodeString_PDF417 = "PDF417";
	private static final  String BarcodeString_QRCODE = "QRCODE";
	private static final  String BarcodeString_RSS14 = "RSS14";
	private static final  String BarcodeString_RSSEXPANDED = "RSSEXPANDED";
	private static final  String BarcodeString_UPCA = "UPCA";
	private static final  String BarcodeString_UPCE = "UPCE";
	private static final  String BarcodeString_UPCEANEXTENSION = "UPCEANEXTENSION";
	private static final  String BarcodeString_NONE = "NONE";
	private static final  String BarcodeString_PARTIAL = "PARTIAL";
	private static final  String BarcodeString_EAN2 = "EAN2";
	private static final  String BarcodeString_EAN5 = "EAN5";
	private static final  String BarcodeString_ISBN10 = "ISBN10";
	private static final  String BarcodeString_ISBN13 = "ISBN13";
	private static final  String BarcodeString_COMPOSITE = "COMPOSITE";
	private static final  String BarcodeString_DATABAR = "DATABAR";
	/**
	 * This spelling keeps its underscore, unlike most of the names above.
	 */
	private static final  String BarcodeString_DATABAR_EXP = "DATABAR_EXP";

	/**
	 * Compares the input with equalsIgnoreCase against each constant in turn, so "qrcode",
	 * "QRCode" and "QRCODE" all give QR_CODE.
	 */
	static BarcodeFormat BarcodeStringToBarcodeFormat(String format) {
		// Both null and "" return here, before any comparison is made.
		if (TextUtils.isEmpty(format)) {
			return null;
		}

		// "NONE" is recognised on purpose but still gives null, so a caller cannot tell it apart
		// from an unknown name.
		if (BarcodeString_NONE.equalsIgnoreCase(format)) {
			return null;
		} else if (BarcodeString_AZTEC.equalsIgnoreCase(format)) {
			return BarcodeFormat.AZTEC;

		} else if (BarcodeString_CODABAR.equalsIgnoreCase(format)) {
			return BarcodeFormat.CODABAR;

		} else if (BarcodeString_CODE39.equalsIgnoreCase(format)) {
			return BarcodeFormat.CODE_39;

		} else if (BarcodeString_CODE93.equalsIgnoreCase(format)) {
			return BarcodeFormat.CODE_93;

		} else if (BarcodeString_CODE128.equalsIgnoreCase(format)) {
			return BarcodeFormat.CODE_128;

		} else if (BarcodeString_DATAMATRIX.equalsIgnoreCase(format)) {
			return BarcodeFormat.DATA_MATRIX;

		} else if (BarcodeString_EAN8.equalsIgnoreCase(format)) {
			return BarcodeFormat.EAN_8;

		} else if (BarcodeString_EAN13.equalsIgnoreCase(format)) {
			return BarcodeFormat.EAN_13;

		} else if (BarcodeString_I25.equalsIgnoreCase(format)) {
			return BarcodeFormat.ITF;

		} else if (BarcodeString_MAXICODE.equalsIgnoreCase(format)) {
			return BarcodeFormat.MAXICODE;

		} else if (BarcodeString_PDF417.equalsIgnoreCase(format)) {
			return BarcodeFormat.PDF_417;

		} else if (BarcodeString_QRCODE.equalsIgnoreCase(format)) {
			return BarcodeFormat.QR_CODE;

		} else if (BarcodeString_RSS14.equalsIgnoreCase(format)) {
			return BarcodeFormat.RSS_14;

		} else if (BarcodeString_RSSEXPANDED.equalsIgnoreCase(format)) {
			return BarcodeFormat.RSS_EXPANDED;

		} else if (BarcodeString_UPCA.equalsIgnoreCase(format)) {
			return BarcodeFormat.UPC_A;

		} else if (BarcodeString_UPCE.equalsIgnoreCase(format)) {
			return BarcodeFormat.UPC_E;

		} else if (BarcodeString_UPCEANEXTENSION.equalsIgnoreCase(format)) {
			return BarcodeFormat.UPC_EAN_EXTENSION;

		} else if (BarcodeString_PARTIAL.equalsIgnoreCase(format)) {
			return BarcodeFormat.PARTIAL;

		} else if (BarcodeString_EAN2.equalsIgnoreCase(format)) {
			return BarcodeFormat.EAN_2;

		} else if (BarcodeString_EAN5.equalsIgnoreCase(format)) {
			return BarcodeFormat.EAN_5;

		} else if (BarcodeString_ISBN10.equalsIgnoreCase(format)) {
			return BarcodeFormat.ISBN_10;
		} else if (BarcodeString_ISBN13.equalsIgnoreCase(format)) {
			return BarcodeFormat.ISBN_13;
		} else if (BarcodeString_COMPOSITE.equalsIgnoreCase(format)) {
			return BarcodeFormat.COMPOSITE;
		} else if (BarcodeString_DATABAR.equalsIgnoreCase(format)) {
			return BarcodeFormat.DATABAR;
		} else if (BarcodeString_DATABAR_EXP.equalsIgnoreCase(format)) {
			return BarcodeFormat.DATABAR_EXP;
		}
		// Every unmatched name ends here; for example "CODE_39" finds no match and returns null.
		return null;
	}
}
