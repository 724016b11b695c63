/*
 * Holds the outcome of one diagnosis run, with one slot for the phone-setting result and one for
 * the KDB-setting result; each slot stays null until something stores a result in it.
 */
package com.sankuai.merchant.business.setting.voicediagnosis;

public class DiagnosisResult {
    public KDBSettingChecker.KDBSettingCheckResult kdbResult;

    public PhoneSettingChecker.PhoneSettingCheckResult phoneResult;

    public PhoneSettingChecker.PhoneSettingCheckResult getPhoneResult() {
        return phoneResult;
    }

    public void setKdbResult(KDBSettingChecker.KDBSettingCheckResult kdbResult) {
        this.kdbResult = kdbResult;
    }

    public void setPhoneResult(PhoneSettingChecker.PhoneSettingCheckResult phoneResult) {
        this.phoneResult = phoneResult;
    }
}
