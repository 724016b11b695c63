/*
 * Builds a lookup table that turns each MRNErrorType constant into a fixed case number from 1 to
 * 27, so a switch over error types can index the table by the constant's ordinal instead of
 * relying on ordinal values directly. The table is filled once, in the static initializer, when
 * the class is first loaded. Any constant the table does not assign, or that is absent at run
 * time, keeps the array's default of 0.
 */
package com.meituan.android.mrn.config;

import com.meituan.robust.ChangeQuickRedirect;

public class MRNErrorType$1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sized to MRNErrorType.values().length, so every ordinal of the loaded enum is a valid index;
     * slots start at 0 and only listed constants get a nonzero value.
     */
    public static final int[] $SwitchMap$com$meituan$android$mrn$config$MRNErrorType = new int[MRNErrorType.values().length];

    static {
        try {
            // Example: whatever ordinal ERROR_CREATE_INSTANCE has, the slot at that ordinal now
            // reads 1, and a switch maps 1 to the branch for that constant.
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.ERROR_CREATE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.ERROR_CREATE_MRN_INSTANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.LOCAL_BASE_NOT_FOUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.DIO_BASE_READ_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.LOAD_BASE_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.LOAD_BASE_TIMEOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.ERROR_SO_LOAD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.LOAD_SO_FAILED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.ERROR_UNZIPFAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.ERROR_BUNDLE_INCOMPLETE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.LOAD_MAIN_BUNDLE_FAILED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.LOAD_SUB_BUNDLE_FAILED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.DOWNLOAD_OR_UNZIP_FAILED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.DD_HTTP_CODE_ERROR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.DD_HTTP_FAILED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.DD_NO_BUNDLE_INFO.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.BUNDLE_DOWNLOAD_FAILED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.BUNDLE_MD5_VERIFY_FAILED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.BUNDLE_UNZIP_FAILED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.BUNDLE_FILE_READ_ERROR.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.EXIT_RENDER_INCOMPLETE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.ERROR_JS_BUSINESS.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.RUNTIME_JS_ERROR.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.ERROR_JS_LOAD.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.RENDER_ERROR.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.ERROR_LOADING_TIMEOUT.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            // The last entry, so WHITE_SCREEN_ERROR maps to 27. A new MRNErrorType constant has no
            // entry here and reads 0 until one is added.
            $SwitchMap$com$meituan$android$mrn$config$MRNErrorType[MRNErrorType.WHITE_SCREEN_ERROR.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
    }
}
