/*
 * Wraps a lazily built TTE instance to turn strings into Base64 strings and back and to fetch an
 * EDK value, each as a blocking call and as an RxJava Observable. The blocking methods share the
 * one cached instance from getTTE. The Observable versions run those methods on the io scheduler
 * and report timing to EventTracker. They turn any error into a single null emission, so
 * subscribers get null rather than onError. Empty input yields null without touching the TTE
 * instance.
 */
package com.meituan.android.pin.bosswifi.utils;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.pin.bosswifi.tracker.EventTracker;
import com.sankuai.meituan.tte.CipherException;
import com.sankuai.meituan.tte.TTE;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * TTE加解密工具类
 */
@Keep
public class TTEUtils {

    /**
     * Cached instance; it is public, so any class may read or replace it, and getTTE rebuilds it
     * only while it is null.
     */
    public static TTE tte = null;

    public static void init(Context context) {
        // Passes the application context, not the caller's context, to TTE.a together with 2000;
        // this call leaves the cached field unset.
        TTE.a(context.getApplicationContext(), 2000);
    }

    public static TTE getTTE() {
        if (tte == null) {
            // The environment is TEST only when the device is a test device and debug is on; every
            // other combination picks PROD. The builder then receives the FIPS cipher suite and
            // the "boss-wifi" string before it is finished.
            tte = TTE.a(ContextUtils.getAppContext(), TTE.a.b().a(
                    DeviceUtils.isTestDevice() && DebugConfig.isDebug()? TTE.Env.TEST:TTE.Env.PROD)
                    .a(TTE.CipherSuite.FIPS)
                    .a("boss-wifi")
                    .a());
        }
        return tte;
    }

    /**
     * 加密数据并进行BASE64编码
     *
     * @param plainStr 待加密数据
     * @return 加密后的base64字符串
     */
    @WorkerThread
    public static String encryptAndBase64EncodeStr(String plainStr) throws CipherException {
        // Null and "" both return null, so callers must handle a null result as well as
        // CipherException.
        if (TextUtils.isEmpty(plainStr)){
            return null;
        }
        // getBytes uses the platform default charset, and decryptAndBase64DecodeStr rebuilds the
        // String with that same default, so a round trip relies on both sides sharing it.
        return getTTE().a(plainStr.getBytes());
    }

    /**
     * Rx方式耗时操作
     * 异步加密
     * @param plainText 待加解密字符串
     * @return Observable
     */
    public static Observable<String> getEncryptAndBase64EncodeObservable(String plainText) {
        // defer holds back the empty check, the start time and startEncryptTrack until
        // subscription, so each subscription gets its own timing.
        return Observable.defer(() -> {
            if (TextUtils.isEmpty(plainText)){
                return Observable.just(null);
            }
            long startEncryptTime = SystemClock.elapsedRealtime();
            EventTracker.startEncryptTrack();
            return Observable.<String>create(subscriber -> {
                try {
                    // If the subscriber has already left, nothing is emitted and no success or
                    // error is reported.
                    if (!subscriber.isUnsubscribed()) {
                        String encryptStr = encryptAndBase64EncodeStr(plainText);
                        subscriber.onNext(encryptStr);
                        subscriber.onCompleted();
                        EventTracker.reportEncryptSuccess(startEncryptTime, encryptStr);
                    }
                } catch (CipherException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                        EventTracker.reportEncryptError(startEncryptTime, e.getMessage());
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        // Non-cipher exceptions are wrapped; with onErrorResumeNext below, both
                        // kinds reach the subscriber only as a null value.
                        subscriber.onError(new RuntimeException("Encryption failed", e));
                        EventTracker.reportEncryptError(startEncryptTime, e.getMessage());
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .onErrorResumeNext(e -> Observable.just(null));
        });
    }

    /**
     * 解密数据并进行BASE64解码
     *
     * @param base64Str 待解密字符串
     * @return 解码后的字符串
     */
    @WorkerThread
    public static String decryptAndBase64DecodeStr(String base64Str) throws CipherException {
        if (TextUtils.isEmpty(base64Str)) {
            return null;
        }
        byte[] res = getTTE().a(base64Str);
        // A null byte result from the TTE instance is passed on as null rather than turned into a
        // String.
        if (res == null) {
            return null;
        }
        return new String(res);
    }

    /**
     * Rx方式耗时操作
     * 异步解密
     * @param base64Str 待解密字符串
     * @return Observable
     */
    public static Observable<String> getDecryptAndBase64EncodeObservable(String base64Str) {
        // Unlike the encrypt variant, the start time and startDecryptTrack are taken when this
        // method is called, outside defer, so elapsed time includes any wait before subscription
        // and a second subscription reuses the same start.
        long startDecryptTime = SystemClock.elapsedRealtime();
        EventTracker.startDecryptTrack();
        return Observable.defer(() -> {
            if (TextUtils.isEmpty(base64Str)) {
                return Observable.just(null);
            }
            return Observable.<String>create(subscriber -> {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(decryptAndBase64DecodeStr(base64Str));
                        subscriber.onCompleted();
                        EventTracker.reportDecryptSuccess(startDecryptTime);
                    }
                } catch (CipherException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                    // The error is reported even after the subscriber has left, while onError goes
                    // only to a subscriber that is still there.
                    EventTracker.reportDecryptError(startDecryptTime, e.getMessage());
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new RuntimeException("Decrypt failed", e));
                    }
                    EventTracker.reportDecryptError(startDecryptTime, e.getMessage());
                }
            }).subscribeOn(Schedulers.io())
                    .onErrorResumeNext(e -> Observable.just(null));
        });
    }

    @WorkerThread
    public static String getEDK() throws CipherException {
        byte[] result = getTTE().b();
        if (result == null) {
            return null;
        }
        // NO_WRAP keeps the Base64 output on one line with no line terminators.
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * Rx方式耗时操作
     * 异步获取EDK信息
     * @return Observable
     */
    @WorkerThread
    public static Observable<String> getEDKObservable() {
        long startEdkTime = SystemClock.elapsedRealtime();
        EventTracker.startEdkTrack();
        // With no defer here, the start time and startEdkTrack are fixed when getEDKObservable is
        // called, while getEDK itself runs on the io scheduler at subscription.
        return Observable.<String>create(subscriber -> {
            try {
                if (!subscriber.isUnsubscribed()) {
                    String edk = getEDK();
                    subscriber.onNext(edk);
                    subscriber.onCompleted();
                    EventTracker.reportEdkSuccess(startEdkTime, edk);
                }
            } catch (CipherException e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                    EventTracker.reportEdkError(startEdkTime, e.getMessage());
                }
            } catch (Exception e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new RuntimeException("getEDK failed", e));
                    EventTracker.reportEdkError(startEdkTime, e.getMessage());
                }
            }
        }).subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> Observable.just(null));
    }

}
