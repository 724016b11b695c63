/*
 * Lists numeric error codes for file transfer and a message lookup. ERROR_OK is 0, and every
 * failure code falls in the range 11001 to 11018.
 */
package com.sankuai.xm.file;

import com.meituan.android.paladin.a;

public class FileError {

    static {
        a.c(491583307012175809L);
    }

    public static final int    ERROR_OK                              = 0;

    /**
     * Failure codes run consecutively from 11001 to 11018 with no gaps.
     */
    public static final int    ERROR_GET_DOWNLOAD_URL_FAIL           = 11001;
    public static final int    ERROR_DOWNLOAD_FILE_FAIL              = 11002;
    public static final int    ERROR_FINISH_DOWNLOAD_FAIL            = 11003;
    public static final int    ERROR_REMOVE_CACHE_FAIL               = 11004;
    public static final int    ERROR_CHECK_FILE_LENGTH_FAIL          = 11005;
    public static final int    ERROR_DIVIDE_UPLOAD_BLOCK_FAIL        = 11006;
    public static final int    ERROR_GENERATE_UPLOAD_MANIFEST_FAIL   = 11007;
    public static final int    ERROR_GET_UPLOAD_TEMP_URL_FAIL        = 11008;
    public static final int    ERROR_UPLOAD_BLOCK_FAIL               = 11009;
    public static final int    ERROR_CREATE_FILE_FAIL                = 11010;
    /**
     * A missing local file and an empty one get separate codes, so the two cases can be reported
     * apart.
     */
    public static final int    ERROR_LOCAL_FILE_NOT_EXIST            = 11011;
    public static final int    ERROR_LOCAL_FILE_SIZE_IS_ZERO         = 11012;
    public static final int    ERROR_SERVER_FILE_NOT_EXIST           = 11013;
    public static final int    ERROR_CALC_MD5_FAILED                 = 11014;
    public static final int    ERROR_UPLOAD_SINGLE_FILE_FAILED       = 11015;
    public static final int    ERROR_UPLOAD_PART_INIT_FAILED         = 11016;
    public static final int    ERROR_NET_NOT_AVAILABLE               = 11017;
    public static final int    ERROR_SERVER_FILE_ERROR_LEN           = 11018;

    /**
     * Returns the fixed text "File error" for any code, including ERROR_OK, so only the int itself
     * tells failures apart.
     */
    public static String getMessage(int error) {
        return "File error";
    }

}
