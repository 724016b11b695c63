/*
 * Groups the integer and string codes used by the IM bridge into nested holder classes, one per
 * kind of value: message data types, history modes, card and session type strings, login, message,
 * file, media, audio, peer and sync states, and error codes. Nothing here has behaviour. The
 * values are compile-time constants, so the Java compiler copies them into the code that uses
 * them, and changing one requires recompiling those users. Each holder also carries the
 * changeQuickRedirect field that the other bridge classes have.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class ProtoConst {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values 0 to 2; NORMAL_MESSAGE is 0, so it also matches any int field left at its default
     * value.
     */
    public static class DataType {
        public static final int DATA_MESSAGE = 1;
        public static final int NORMAL_MESSAGE = 0;
        public static final int NOTICE = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The values are the literal strings to compare against, so exact spelling and case matter.
     */
    public static class HistoryType {
        public static final String MID = "mid";
        public static final String TIMERANGE = "timeRange";
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Lower-case, hyphenated strings; GROUP here is "group", while SessionType.GROUP is
     * "im-group", so the two sets cannot be used in place of each other.
     */
    public static class VCardType {
        public static final String CS = "cs";
        public static final String CUSTOM_PEER = "custom-peer";
        public static final String CUSTOM_PUB_PROXY = "custom-pub-proxy";
        public static final String CUSTOM_PUB_SERVICE = "custom-pub-service";
        public static final String GROUP = "group";
        public static final String PUB = "pub";
        public static final String USER = "user";
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Codes 0 to 6 with no gaps, DEFAULT being 0.
     */
    public static class LoginStatus {
        public static final int AUTH_FAILED = 4;
        public static final int AUTH_SUCCESS = 3;
        public static final int CONNECTING = 1;
        public static final int DEFAULT = 0;
        public static final int DISCONNECTED = 2;
        public static final int KICK_OFF = 5;
        public static final int LOG_OFF = 6;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Values 1 to 11 and none is 0, unlike the other status holders here, whose DEFAULT is 0.
     */
    public static class MessageStatus {
        public static final int STATE_DELETE = 11;
        public static final int STATE_PLAYED = 10;
        public static final int STATE_READ = 9;
        public static final int STATE_RECEIVED = 8;
        public static final int STATUS_ADMIN_CANCELED = 6;
        public static final int STATUS_CANCELED = 5;
        public static final int STATUS_CANCELING = 4;
        public static final int STATUS_CANCEL_ERR = 7;
        public static final int STATUS_SENDING = 1;
        public static final int STATUS_SEND_ERR = 3;
        public static final int STATUS_SUCCESS = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * UPLOAD_NONE is the highest value, 4; the value 0 belongs to UPLOAD_DEFAULT.
     */
    public static class FileUploadType {
        public static final int UPLOAD_DEFAULT = 0;
        public static final int UPLOAD_FORWARD_DX = 1;
        public static final int UPLOAD_FORWARD_RHINO = 2;
        public static final int UPLOAD_FORWARD_RHINO_SHARE = 3;
        public static final int UPLOAD_NONE = 4;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Declared in alphabetical order, which differs from numeric order: UPLOADING is 1 and
     * UPLOADED is 2.
     */
    public static class FileStatus {
        public static final int STATUS_DEFAULT = 0;
        public static final int STATUS_UPLOADED = 2;
        public static final int STATUS_UPLOADING = 1;
        public static final int STATUS_UPLOAD_ERR = 3;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Same numbering pattern as FileStatus: 0 default, 1 in progress, 2 success, 3 failure.
     */
    public static class MediaDownloadStatus {
        public static final int STATUS_DEFAULT = 0;
        public static final int STATUS_DOWNLOADING = 1;
        public static final int STATUS_FAIL = 3;
        public static final int STATUS_SUCCESS = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Shares 0, 2 and 3 with AudioPlayStatus but has START as 1 and adds CANCEL as 4, so the two
     * sets can't be mixed.
     */
    public static class AudioRecordStatus {
        public static final int STATUS_CANCEL = 4;
        public static final int STATUS_DEFAULT = 0;
        public static final int STATUS_FAIL = 3;
        public static final int STATUS_FINISH = 2;
        public static final int STATUS_START = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Four values 0 to 3; 1 is PREPARE here, not START.
     */
    public static class AudioPlayStatus {
        public static final int STATUS_DEFAULT = 0;
        public static final int STATUS_FAIL = 3;
        public static final int STATUS_FINISH = 2;
        public static final int STATUS_PREPARE = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Values 0 to 2, with DEFAULT at 0.
     */
    public static class OppositeStatus {
        public static final int STATUS_CONFIG_CHANGED = 1;
        public static final int STATUS_DEFAULT = 0;
        public static final int STATUS_UPDATE = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Values 0 to 2, with BEGIN at 1 and END at 2.
     */
    public static class DataSyncStatusValue {
        public static final int STATUS_BEGIN = 1;
        public static final int STATUS_DEFAULT = 0;
        public static final int STATUS_END = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Names differ from values: PUB_KF is "pub-proxy" and PUB_USER is "pub-service". Each *_CUSTOM
     * value is its base value with "-custom" appended, so "pub-proxy-custom" here is a different
     * string from VCardType's "custom-pub-proxy". GROUP has no custom variant.
     */
    public static class SessionType {
        public static final String GROUP = "im-group";
        public static final String PEER = "im-peer";
        public static final String PEER_CUSTOM = "im-peer-custom";
        public static final String PUB_KF = "pub-proxy";
        public static final String PUB_KF_CUSTOM = "pub-proxy-custom";
        public static final String PUB_USER = "pub-service";
        public static final String PUB_USER_CUSTOM = "pub-service-custom";
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Two success codes: RES_SUCCESS is 0 and ERROR_OK is 10000. Errors run 10001 to 10012 with no
     * gaps, plus 10020 for timeout and -1 for unknown. The handlers in this package pass 10009 and
     * -1 as literals rather than through these names.
     */
    public static class ErrorCode {
        public static final int ERROR_CACHE_FILE_CREATE = 10011;
        public static final int ERROR_FILE_FORMAT = 10006;
        public static final int ERROR_FILE_TOO_LARGE = 10005;
        public static final int ERROR_FILE_UPLOAD_ERROR = 10012;
        public static final int ERROR_LOCAL_FILE_NOT_EXISTS = 10004;
        public static final int ERROR_NETWORK = 10001;
        public static final int ERROR_NOT_LOGIN = 10007;
        public static final int ERROR_NO_PERMISSION = 10010;
        public static final int ERROR_OK = 10000;
        public static final int ERROR_PARAMETER = 10009;
        public static final int ERROR_TEXT_EMPTY = 10002;
        public static final int ERROR_TEXT_TOO_LONG = 10003;
        public static final int ERROR_TIMEOUT = 10020;
        public static final int ERROR_UNKNOWN = -1;
        public static final int ERROR_UNSUPPORT_MSG_TYPE = 10008;
        public static final int RES_SUCCESS = 0;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    static {
        a.c(7919472788631809408L);
    }
}
