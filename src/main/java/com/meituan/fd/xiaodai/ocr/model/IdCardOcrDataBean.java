package com.meituan.fd.xiaodai.ocr.model;

import android.support.annotation.Keep;

/**
 * What the ID card OCR confirm request read from the card: whether the server accepted the card,
 * and the holder's name and ID number.
 */
@Keep
public class IdCardOcrDataBean {

    private boolean valid;
    private String name;
    private String idCard;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
