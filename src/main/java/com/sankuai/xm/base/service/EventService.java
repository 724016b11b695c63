package com.sankuai.xm.base.service;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.sankuai.xm.base.callback.OnEventListener;

/**
 * Events are keyed either by a Class or by an event type string. Per the dispatcher docs, a Class
 * key must be independent and unique to its event.
 */
public interface EventService {

    /**
     * 获取typeClass类型事件的订阅者
     *
     * @param typeClass 事件的消息类型
     * @param <T>       事件的消息类型
     * @return 使用组合模式可配置Subscriber监听规则的对象
     */
    @NonNull
    <T> ConditionSubscriber<T> subscriber(Class<T> typeClass);


    /**
     * 获取eventType类型事件的订阅者
     *
     * @param eventType 事件类型
     * @param <T>       事件的消息类型
     * @return 使用组合模式可配置Subscriber监听规则的对象
     */
    @NonNull
    <T> ConditionSubscriber<T> subscriber(String eventType);

    /**
     * 获取eventType类型的事件发布器
     * 配置说明：1. 在ipc环境下可指定事件发布数据是否包在xm_sc进程内部传递，可进一步节省事件发布开销（Sync
     * only maintained in the local process.） <br>2. 可跨进程接受到其他进程分发的event<br>3. 可跨进程向其他进程分发event<br>
     *
     * @param eventType 事件类型
     * @param <T>       事件的消息类型
     * @return 可配置Dispatcher发布规则的对象
     */
    @NonNull
    <T> Dispatcher<T> dispatcher(String eventType);


    /**
     * 获取typeClass类型的事件发布器，typeClass的Class必须是独立且唯一的
     * 配置说明：1. 在ipc环境下可指定事件发布数据是否包在xm_sc进程内部传递，可进一步节省事件发布开销（Sync only maintained in
     * the local process.） <br>2. 可跨进程接受到其他进程分发的event<br>3. 可跨进程向其他进程分发event<br>
     *
     * @param typeClass 事件的消息类型
     * @param <T>       事件的消息类型
     * @return 可配置Dispatcher发布规则的对象
     */
    @NonNull
    <T> Dispatcher<T> dispatcher(Class<T> typeClass);


    /**
     * 发布事件
     *
     * @param data 事件消息
     * @param <T>  事件类型
     */
    <T> void dispatch(T data);

    /** A dispatcher for events of typeClass that can be narrowed to a channel or made synchronous. */
    @NonNull
    <T> ConditionDispatcher<T> dispatcherWithCondition(Class<T> typeClass);


    /**
     * unsubscribe takes the listener that was passed to subscribe.
     */
    interface Subscriber<T> {
        void subscribe(OnEventListener<T> listener);

        void unsubscribe(OnEventListener<T> listener);
    }


    interface Dispatcher<T> {
        void dispatch(T event);
    }

    /** A dispatcher that can be narrowed to one channel and made to deliver synchronously. */
    interface ConditionDispatcher<T> extends Dispatcher<T> {
        @CheckResult
        ConditionDispatcher<T> channel(short channel);

        @CheckResult
        ConditionDispatcher<T> sync();
    }


    interface ConditionSubscriber<T> extends Subscriber<T> {
        @CheckResult
        ConditionSubscriber<T> with(Context context);

        @CheckResult
        ConditionSubscriber<T> mainThread();

        /** Only events of this channel are delivered. */
        @CheckResult
        ConditionSubscriber<T> channel(short channel);

        /** Whether anyone listens to this kind of event (on any channel). */
        boolean hasSubscriber();
    }
}
