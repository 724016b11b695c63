package com.meituan.android.edfu.mbar.netservice.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The recognition result of an image scan: the code reader's cards, each card holding the codes
 * found in the picture.
 */
@Keep
public class CodeResult {
    public c codeReaderCards;

    public c getCodeReaderCards() {
        return codeReaderCards;
    }

    /**
     * The codes read from one picture.
     */
    @Keep
    public static class a {
        public List<b> codes;

        public List<b> a() {
            return codes;
        }
    }

    /**
     * One code read: its kind (QR code, bar code...) and its text.
     */
    @Keep
    public static class b {
        public String type;

        public String value;

        public String a() {
            return type;
        }

        public String b() {
            return value;
        }
    }

    /**
     * The code reader's card list.
     */
    @Keep
    public static class c {
        public a card;

        public a a() {
            return card;
        }
    }
}
