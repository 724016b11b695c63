/*
 * Formats dates and times as strings and supplies today's queue statistics, either through
 * BusinessUtilKt.getQueueStatisticalData or from a response built locally. getTodayData wraps the
 * work in an Rx Observable that runs on the io scheduler and delivers results on the Android main
 * thread. On the remote path, the error and data callbacks are relayed to the subscriber;
 * otherwise getTodayDataDao assembles the response. The three int constants select whole-day, noon
 * or dinner data. Every method first checks PatchProxy and returns accessDispatch's result when a
 * replacement is registered.
 */
package com.dianping.horai.utils;

import com.dianping.horai.dataservice.HoraiMapiException;
import com.dianping.horai.mapimodel.OQWStatisticalDataResponse;
import com.dianping.horai.mapimodel.OQWTableData;
import com.dianping.horai.mapimodel.StatisticalDataParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DateUtils {

    /**
     * These are the type codes matched against param.getType() in getTodayDataDao. Any value other
     * than 1 or 2 is handled like 0.
     */
    public static final int WHOLE_DAY_DATA = 0;
    public static final int NOONING_DATA = 1;
    public static final int DINNER_DATA = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCurrentDate() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ec3204919db79c02fdb4547813f51812", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ec3204919db79c02fdb4547813f51812", new Class[0], String.class);
        } else {
            Date curDate = new Date();//获取当前时间
            // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared between callers. The output uses the default time zone, with
            // the month and day zero-padded to two digits.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(curDate);
        }
    }

    public static String getCurrentTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "533e197725f1b9cd4f0c85b9bea1991b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "533e197725f1b9cd4f0c85b9bea1991b", new Class[0], String.class);
        } else {
            Date curDate = new Date();//获取当前时间
            // Same approach as getCurrentDate, with the hour in 24-hour form plus minutes and
            // seconds.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return formatter.format(curDate);
        }
    }

    /**
     * Appends one space per iteration, so 3 gives a string of three spaces. A zero or negative
     * count never enters the loop and yields an empty string.
     */
    public static String getBlankBySize(int count) {
        if (PatchProxy.isSupport(new Object[]{count}, null, changeQuickRedirect, true, "f3bafbfe6986c36309086834e187c9dc", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{count}, null, changeQuickRedirect, true, "f3bafbfe6986c36309086834e187c9dc", new Class[]{Integer.TYPE}, String.class);
        } else {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < count; i++) {
                s.append(" ");
            }
            return s.toString();
        }
    }

    /**
     * 获取今日排队统计数据
     *
     * @return response
     */
    public static Observable<OQWStatisticalDataResponse> getTodayData(StatisticalDataParam param, boolean isNetworkAvaliable) {
        if (PatchProxy.isSupport(new Object[]{param, new Byte(isNetworkAvaliable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3e0d6f372e1c22ce0777e25fa16ac277", 4611686018427387904L, new Class[]{StatisticalDataParam.class, Boolean.TYPE}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{param, new Byte(isNetworkAvaliable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3e0d6f372e1c22ce0777e25fa16ac277", new Class[]{StatisticalDataParam.class, Boolean.TYPE}, Observable.class);
        } else {
            // Observable.create defers the work until subscription. Nothing is fetched when
            // getTodayData returns, and each subscriber starts its own fetch or local build.
            return Observable.create(new Observable.OnSubscribe<OQWStatisticalDataResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void call(Subscriber<? super OQWStatisticalDataResponse> subscriber) {
                    if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, "559e13f3e1937c75468d22d606fcd010", 4611686018427387904L, new Class[]{Subscriber.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, false, "559e13f3e1937c75468d22d606fcd010", new Class[]{Subscriber.class}, Void.TYPE);
                    } else if (isNetworkAvaliable) {
                        BusinessUtilKt.getQueueStatisticalData(param, new Function1<String, Unit>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // The first callback takes an error message and ends the stream with
                            // onError, wrapping the message in HoraiMapiException.
                            public Unit invoke(String msg) {
                                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "a1ffcecddb649e4c2b1018199125792a", 4611686018427387904L, new Class[]{String.class}, Unit.class)) {
                                    return (Unit) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "a1ffcecddb649e4c2b1018199125792a", new Class[]{String.class}, Unit.class);
                                } else {
                                    subscriber.onError(new HoraiMapiException(msg));
                                    return null;
                                }
                            }
                        }, new Function1<OQWStatisticalDataResponse, Unit>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public Unit invoke(OQWStatisticalDataResponse data) {
                                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c14da1da1c9959dacc5001c5e2d12f9f", 4611686018427387904L, new Class[]{OQWStatisticalDataResponse.class}, Unit.class)) {
                                    return (Unit) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c14da1da1c9959dacc5001c5e2d12f9f", new Class[]{OQWStatisticalDataResponse.class}, Unit.class);
                                } else {
                                    // The second callback takes the response, emits it as the only
                                    // item, then completes the stream.
                                    subscriber.onNext(data);
                                    subscriber.onCompleted();
                                    return null;
                                }
                            }
                        });
                    } else {
                        // The offline path builds the response synchronously on the subscribing
                        // thread, which is the io scheduler given below.
                        subscriber.onNext(DateUtils.getTodayDataDao(param.getType()));
                        subscriber.onCompleted();
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Builds a response without the remote call. The title follows type, and the table list comes
     * from BusinessUtilKt.getTableNum(type) converted to an array. For example, type 2
     * (DINNER_DATA) gets the dinner title plus the tables getTableNum returns for 2.
     */
    private static OQWStatisticalDataResponse getTodayDataDao(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, "80a4841e6c7f5abc4abf7c5e5800d487", 4611686018427387904L, new Class[]{Integer.TYPE}, OQWStatisticalDataResponse.class)) {
            return (OQWStatisticalDataResponse) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, "80a4841e6c7f5abc4abf7c5e5800d487", new Class[]{Integer.TYPE}, OQWStatisticalDataResponse.class);
        } else {
            OQWStatisticalDataResponse res = new OQWStatisticalDataResponse();
            switch (type) {
                case NOONING_DATA:
                    res.printTitle = "午市排队数据";
                    break;
                case DINNER_DATA:
                    res.printTitle = "晚市排队数据";
                    break;
                case WHOLE_DAY_DATA:
                // default shares the whole-day branch, so an unknown type such as 5 still gets the
                // whole-day title. getTableNum below still receives the raw value 5.
                default:
                    res.printTitle = "全天排队数据";
                    break;
            }
            // Passing a zero-length array lets toArray allocate an OQWTableData[] of the list's
            // exact size.
            res.tableDataList = BusinessUtilKt.getTableNum(type).toArray(new OQWTableData[0]);
            return res;
        }
    }

    /**
     * time is epoch milliseconds, as new Date(long) expects. The output uses the same pattern as
     * getCurrentTime, so 0 prints the epoch as seen in the device's default time zone.
     */
    public static String dateFormatToString(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "995ac49f7d4af8542d24c3272a42231c", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "995ac49f7d4af8542d24c3272a42231c", new Class[]{Long.TYPE}, String.class);
        } else {
            Date date = new Date(time);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return formatter.format(date);
        }
    }

    public static String calendarToYMD(Calendar calendar) {
        if (PatchProxy.isSupport(new Object[]{calendar}, null, changeQuickRedirect, true, "d9e2af8ff31f819ae1ad15525acdf59f", 4611686018427387904L, new Class[]{Calendar.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{calendar}, null, changeQuickRedirect, true, "d9e2af8ff31f819ae1ad15525acdf59f", new Class[]{Calendar.class}, String.class);
        } else {
            // The locale is fixed to Locale.CHINA here, while getCurrentDate uses the default
            // locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Only the calendar's instant is kept and its own time zone is dropped, so the day is
            // computed in the default zone. A calendar set to another zone shortly after its
            // midnight can therefore print the previous or next day.
            Date curDate = new Date(calendar.getTimeInMillis());
            return formatter.format(curDate);
        }
    }

    /**
     * All other members are static; the constructor does nothing beyond the PatchProxy check.
     */
    public DateUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ac2ef5f3286bf77e87c974c754cd97a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ac2ef5f3286bf77e87c974c754cd97a", new Class[0], Void.TYPE);
        }
    }
}
