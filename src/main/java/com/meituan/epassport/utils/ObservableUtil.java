/*
 * Static RxJava helpers: one waits for two shared parameter streams before building a request, one
 * throttles a stream by another, one wraps a synchronous call as a lazy Observable, two wire a
 * clear button to text input, and one runs a sixty-step countdown on the UI scheduler. Each method
 * builds its own independent chain, and the methods share no state with each other.
 */
package com.meituan.epassport.utils;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.b;
import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AsyncFetchParam;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class ObservableUtil {

    /**
     * Calls the function with the latest value of each parameter stream, so nothing is built until
     * both have emitted at least once. If either stream emits again, a fresh inner Observable is
     * built and, through flatMap, merged alongside any earlier one rather than replacing it.
     */
    public static <R> Observable<R> appendParams(Func2<String, String, Observable<R>> funcWithParamsAppended) {
        return Observable.combineLatest(
                AsyncFetchParam.getInstance().fingerPrintRequestObservable(),
                AsyncFetchParam.getInstance().uuidRequestObservable(),
                funcWithParamsAppended
        ).flatMap(new Func1<Observable<R>, Observable<R>>() {
            @Override
            public Observable<R> call(Observable<R> rObservable) {
                // Identity flattening: the Observable produced by the function is subscribed to
                // and its items are passed on.
                return rObservable;
            }
        });
    }

    // Lets through only the first item of observable after each emission of observable1 (and the first one overall).
    public static <T, R> Observable<T> onceInInterval(Observable<T> observable, Observable<R> observable1) {
        // The scan keeps a running count of observable1's emissions, and startWith(0) supplies a
        // count at once, so withLatestFrom does not drop source items before observable1 first
        // fires. distinctUntilChanged on the count keeps one item per count. Example: items a and
        // b arrive at count 0, so only a passes; observable1 then fires, the count becomes 1, and
        // the next item c passes.
        return observable.withLatestFrom(observable1.map(new Func1<R, Integer>() {
            @Override
            public Integer call(R r) {
                return 1;
            }
        }).scan(new Func2<Integer, Integer, Integer>() {
            @Override
            public Integer call(Integer integer, Integer integer2) {
                return integer + 1;
            }
        }).startWith(0), new Func2<T, Integer, Pair<T, Integer>>() {
            @Override
            public Pair<T, Integer> call(T t, Integer integer) {
                return new Pair<>(t, integer);
            }
        }).distinctUntilChanged(new Func1<Pair<T, Integer>, Object>() {
            @Override
            public Object call(Pair<T, Integer> tIntegerPair) {
                return tIntegerPair.second;
            }
        }).map(new Func1<Pair<T, Integer>, T>() {
            @Override
            public T call(Pair<T, Integer> tIntegerPair) {
                return tIntegerPair.first;
            }
        });
    }

    /**
     * Runs function only when subscribed, emitting its single result and then completing; any
     * Throwable it throws goes to onError instead.
     */
    public static <T> Observable<T> async(final Func0<T> function){
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if(!subscriber.isUnsubscribed()){
                    try {
                        subscriber.onNext(function.call());
                        subscriber.onCompleted();
                    }catch (Throwable e){
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    /**
     * combineLatest waits until both streams have emitted. The button shows only while the text is
     * non-empty and the field has focus; otherwise it is GONE.
     */
    public static void handleClearBtn(final View clearBtn, Observable<CharSequence> textChangeObservable, Observable<Boolean> focusObservable) {

        Observable.combineLatest(
                textChangeObservable.map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return !TextUtils.isEmpty(charSequence);
                    }
                }),
                focusObservable,
                new Func2<Boolean, Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean hasText, Boolean hasFocus) {
                        return (hasText && hasFocus) ? View.VISIBLE : View.GONE;
                    }
                }
        ).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                clearBtn.setVisibility(integer);
            }
        });
    }

    /**
     * Each emission of the observable b.a returns for btn empties editText.
     */
    public static void handleClearBtnClick(View btn, final EditText editText) {
        b.a(btn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                editText.setText("");
            }
        });
    }

    public interface CountDownListener{
        void onStart();
        void onBeating(Integer time);
    }

    /**
     * onStart runs synchronously before the first tick. The interval waits two seconds, then ticks
     * every second. Sequence 0 maps to 60, so the values 60 down to 0 arrive, and takeUntil passes
     * the 0 before completing, giving 61 onBeating calls on the UI scheduler.
     */
    public static void rxCountDown(BaseSchedulerProvider schedulerProvider, final CountDownListener countDownListener) {
        countDownListener.onStart();
        Observable.interval(2, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long sequence) {
                        return 60 - sequence.intValue();
                    }
                }).takeUntil(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer time) {
                return time == 0;
            }
        }).onBackpressureDrop()
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        countDownListener.onBeating(integer);
                    }
                });
    }


}
