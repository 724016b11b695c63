package com.sankuai.merchant.business.setting.voicediagnosis;

/**
 * What a SettingChecker hands back from checkWith: whether its setting was found configured, and
 * the result of the rest of the chain.
 */
public class SettingCheckHolder {
    public boolean configured;
    public DiagnosisResult result;

    public SettingCheckHolder(boolean configured, DiagnosisResult result) {
        this.configured = configured;
        this.result = result;
    }
}
