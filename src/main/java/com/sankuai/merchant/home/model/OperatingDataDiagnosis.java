package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A finding of the operating data's diagnosis: its kind, what it says and where its advice is.
 */
@Keep
public class OperatingDataDiagnosis implements Serializable {
    private String typeName;
    private String content;
    private String diagnosisUrl;

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public String getDiagnosisUrl() {
        return diagnosisUrl;
    }
}
