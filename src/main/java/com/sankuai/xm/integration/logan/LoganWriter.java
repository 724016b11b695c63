/*
 * Adapts the ILoganWriter interface to calls on a_2: init hands over the Android context and fixes
 * both date formats to GMT+8, writeLogToFile turns each entry into one timestamped text line, and
 * flush and uploadLoganFiles forward an SDK path. The two SimpleDateFormat fields are static, so
 * every instance shares them and their time zone; entries written before init use the device's
 * default zone. Each interface method catches and prints any exception, so no exception reaches
 * the caller.
 */
package com.sankuai.xm.integration.logan;

import android.content.Context;

import com.dianping.networklog.a_2;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.ILoganWriter;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class LoganWriter implements ILoganWriter {
    /**
     * Number of day strings uploadLoganFiles builds: today plus the six days before it.
     */
    private static final int MAX_UPLOAD_DAYS = 7;

    static {
        b.a("8b9eb6d7aad60d0ad6c253453ce10067");
    }

    /**
     * Timestamp prefix for every written line; because it is shared, writeLogToFile formats under
     * a lock on this object.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy" + ":" + "MM" + ":" + "dd" + " " + "kk" + ":" + "mm" + ":" + "ss" + ":" + "SSS");
    private static final SimpleDateFormat UPLOAD_FILE_DATE = new SimpleDateFormat("yyyy" + "-" + "MM" + "-" + "dd");
    /**
     * 86,400,000 ms; stepping back by this gives the same clock time on the previous calendar day
     * in GMT+8, a fixed offset with no daylight saving shift.
     */
    public static final long ONE_DAY_TIME = 24 * 60 * 60 * 1000;
    /**
     * Passed with every write and every flush, so both calls use the same value.
     */
    public static final int SDK_LOGAN_TAG = 20;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(String sdkPath, Context context) {
        Object[] args = {sdkPath, context};
        ChangeQuickRedirect redirect = LoganWriter.changeQuickRedirect;
        // When PatchProxy reports support for this method, the call goes to accessDispatch and the
        // body below is skipped; every other method here except isOpenEncrypt follows the same
        // pattern.
        if (PatchProxy.isSupport(args, this, redirect, false, "5b160a64ee6c0a82846676ba182a27e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5b160a64ee6c0a82846676ba182a27e1");
            return;
        }
        try {
            // Set before a_2.a runs, so the zone is fixed even if that call throws; the formats
            // are static, so this affects every instance.
            DATE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            UPLOAD_FILE_DATE.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            a_2.a(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeLogToFile(String level, String tag, String content) {
        Object[] args = {level, tag, content};
        ChangeQuickRedirect redirect = LoganWriter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "70a44b11a07e6f9fe312730c9d74ee92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "70a44b11a07e6f9fe312730c9d74ee92");
            return;
        }
        try {
            Long time = System.currentTimeMillis();
            String times;
            // SimpleDateFormat keeps mutable state while formatting, so concurrent writers must
            // not use it without the lock.
            synchronized (DATE_TIME_FORMAT) {
                times = DATE_TIME_FORMAT.format(time);
            }
            // Builds one line with the timestamp, level, tag and content separated by single
            // spaces and ended by a newline; for example, level E, tag net and content timeout
            // give "<timestamp> E net timeout\n".
            a_2.a(new StringBuffer(times).append(' ').append(level).append(' ').append(tag).append(' ').append(content).append('\n').toString(), SDK_LOGAN_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void flush(String sdkPath) {
        Object[] args = {sdkPath};
        ChangeQuickRedirect redirect = LoganWriter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3b8a489ce22e2f224d33de8dcf2478a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3b8a489ce22e2f224d33de8dcf2478a7");
            return;
        }
        try {
            a_2.a(sdkPath, SDK_LOGAN_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadLoganFiles(String sdkPath) {
        Object[] args = {sdkPath};
        ChangeQuickRedirect redirect = LoganWriter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "46948cedecc84de97ecaef447d5e3f66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "46948cedecc84de97ecaef447d5e3f66");
            return;
        }
        try {
            // dates[0] is today's yyyy-MM-dd string and dates[6] is six days earlier; each pass
            // formats the date first and then subtracts one day.
            String[] dates = new String[MAX_UPLOAD_DAYS];
            long millis = System.currentTimeMillis();
            for (int i = 0; i < MAX_UPLOAD_DAYS; i++) {
                dates[i] = UPLOAD_FILE_DATE.format(millis);
                millis -= ONE_DAY_TIME;
            }
            a_2.a(dates, sdkPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isOpenEncrypt() {
        // Always reports encryption as on; no state changes this answer.
        return true;
    }
}
