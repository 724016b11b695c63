/*
 * Builds a snapshot of the shop's current data: shop name, current date, print time and the table
 * list. getTodayData wraps the build in an Observable that does the work on the io scheduler when
 * subscribed and delivers the result on the Android main thread. getTodayDataDao assembles the
 * TodayData from ConfigManager, the two clock helpers and BusinessUtilKt. Each subscription builds
 * a new snapshot.
 */
package com.dianping.horai.utils;

import com.dianping.horai.manager.config.ConfigManager;
import com.dianping.horai.model.TodayData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodayDataUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TodayDataUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcc98936a29d2ae3b2c75b0f37e6671c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcc98936a29d2ae3b2c75b0f37e6671c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Nothing runs until subscription; each subscriber then gets one onNext with a fresh
     * TodayData, followed by onCompleted.
     */
    public static Observable<TodayData> getTodayData() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ea8904f8a7bafee59f6ac417698a9b7d", 4611686018427387904L, new Class[0], Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ea8904f8a7bafee59f6ac417698a9b7d", new Class[0], Observable.class) : Observable.create(new Observable.OnSubscribe<TodayData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Subscriber<? super TodayData> subscriber) {
                if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, "ee1a2679d04f7ba15f7365f81d9c5bd9", 4611686018427387904L, new Class[]{Subscriber.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, false, "ee1a2679d04f7ba15f7365f81d9c5bd9", new Class[]{Subscriber.class}, Void.TYPE);
                    return;
                }
                subscriber.onNext(TodayDataUtils.getTodayDataDao());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads configuration and table data synchronously; getTodayData runs it on the io scheduler,
     * off the main thread.
     */
    private static TodayData getTodayDataDao() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "150f7ff10f585d5a044519967471e1a7", 4611686018427387904L, new Class[0], TodayData.class)) {
            return (TodayData) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "150f7ff10f585d5a044519967471e1a7", new Class[0], TodayData.class);
        }
        TodayData todayData = new TodayData();
        todayData.shopName = ConfigManager.INSTANCE.getShopInfo().getName();
        // date and printTime come from two separate clock reads.
        todayData.date = getCurrentDate();
        todayData.printTime = getCurrentTime();
        todayData.tableDataList = BusinessUtilKt.getTableNum();
        return todayData;
    }

    /**
     * Formats the current time as a four-digit year, month and day joined by hyphens, with digits
     * in the default locale. A new SimpleDateFormat per call means no formatter is shared between
     * threads.
     */
    public static String getCurrentDate() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "736ef825758661b64fec232896dfd949", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "736ef825758661b64fec232896dfd949", new Class[0], String.class);
        }
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Same as getCurrentDate, plus a 24-hour hours, minutes and seconds part after a space.
     */
    public static String getCurrentTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2bf3334eeada5dd3af1ad9a9324884cc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2bf3334eeada5dd3af1ad9a9324884cc", new Class[0], String.class);
        }
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(date);
    }
}
