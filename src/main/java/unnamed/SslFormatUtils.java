/*
 * Builds readable multi-line strings that describe an SSL error for logging, and strips query
 * strings from URLs. formatSslError is the entry point: it prints local and network-synced times,
 * then delegates to certificateToString, which uses dNameToString for the subject and issuer
 * names. Each helper returns empty text for a null input instead of failing, so a partial error
 * still formats.
 */
package unnamed;

import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslCertificate.DName;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.time.SntpClock;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SslFormatUtils {

    /**
     * Throws so that creating an instance fails; every method is static.
     */
    public SslFormatUtils() {
        throw new UnsupportedOperationException();
    }

    @NonNull
    private static String certificateToString(@Nullable SslCertificate certificate) {
        // A null certificate leaves the report line as "certificate: ;".
        if (certificate == null) {
            return "";
        }

        DName issuedToDName = certificate.getIssuedTo();
        DName issuedByDName = certificate.getIssuedBy();
        return "{"
                + "Issued to: " + dNameToString(issuedToDName) + ";\n"
                + "Issued by: " + dNameToString(issuedByDName) + ";\n"
                + "validNotBefore: " + certificate.getValidNotBeforeDate() + ";\n"
                + "validNotAfter: " + certificate.getValidNotAfterDate() + ";\n"
                + "}";
    }

    @NonNull
    private static String dNameToString(@Nullable DName dName) {
        if (dName == null) {
            return "";
        }

        return "{"
                + "DName: " + dName.getDName() + ";\n"
                + "CName: " + dName.getCName() + ";\n"
                + "OName: " + dName.getOName() + ";\n"
                + "UName: " + dName.getUName() + ";\n"
                + "}";
    }

    @NonNull
    public static String formatSslError(@Nullable SslError sslError) {
        if (sslError == null) {
            return "";
        }

        StringBuilder infoBuilder = new StringBuilder();
        try {
            // Pattern gives year-month-day-hour:minute:second in the device's default time zone; a
            // new formatter per call avoids sharing the non-thread-safe SimpleDateFormat.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            String localTimeStr = simpleDateFormat.format(new Date());
            // Printing both the device clock and the SNTP clock shows whether device time differs
            // from network time, which can be read against the validity dates printed for the
            // certificate.
            String onlineTimeStr = simpleDateFormat.format(new Date(SntpClock.currentTimeMillis()));
            infoBuilder.append(" localTime:").append(localTimeStr).append(";\n")
                    .append("onlineTime:").append(onlineTimeStr).append(";\n")
                    .append("{")
                    .append("primary error: ").append(sslError.getPrimaryError()).append(";\n")
                    .append("certificate: ").append(certificateToString(sslError.getCertificate())).append(";\n")
                    .append("on URL: ").append(sslError.getUrl()).append(";\n")
                    .append("}");
        } catch (Throwable throwable) {
            // Any failure while formatting falls back to the SslError's own toString.
            MTBizPayLogger.f("BizPayFormatUtils 格式化 SslError 异常:{0}", throwable);
            return sslError.toString();
        }
        MTBizPayLogger.g("=> BizPayFormatUtils formatSslError = {0}", infoBuilder.toString());

        return infoBuilder.toString();
    }

    public static String stripQuery(String url) {
        try {
            // Rebuilds the URI without its query but with path and fragment, for example "/a?b=1"
            // becomes "/a".
            return Uri.parse(url).buildUpon().clearQuery().build().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; the input is returned unchanged.
        return url;
    }
}
