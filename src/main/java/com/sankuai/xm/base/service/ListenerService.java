package com.sankuai.xm.base.service;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.sankuai.xm.base.util.CollectionUtils;

/**
 * get and notifier reach the current process only by default, and channel options widen this.
 * String keys only meet when the listener and notifier strings are equal.
 */
public interface ListenerService {

    /**
     * 获取一个用于添加指针监听的监听者
     * 配置说明：1. 默认仅接收当前进程内注册了的指定类型指针消息；2.可指定只接收某一渠道的消息指针; 3.也可指定只接收所有渠道的消息指针
     *
     * @param listenerClass 监听消息类
     * @param <T>           监听的消息监听类型
     * @return 用于配置监听着规则的监听者
     */
    @NonNull
    <T> ConditionListenable<T> get(@NonNull Class<T> listenerClass);


    /**
     * 获取一个用于添加指针监听的监听者
     * 配置说明：1. 默认仅接收当前进程内注册了的指定类型指针消息；2.可指定只接收某一渠道的消息指针; 3.也可指定只接收所有渠道的消息指针
     *
     * @param listener 监听消息标识，随意字符串即可，只需要与对应的指针分发标识一致
     * @param <T>      监听的消息监听类型
     * @return 用于配置监听着规则的监听者
     */
    @NonNull
    <T> ConditionListenable<T> get(@NonNull String listener);


    /**
     * 获得一个指针分发器
     * 配置说明：1. 默认仅向当前进程内分发指针消息；2.可指定只分发给一种渠道（如xm_sc进程等）; 3.也可指定将其分发给所有渠道
     *
     * @param listenerClass 指针skey带的标识
     * @param <T>           指针skey带的标识
     * @return 用于分发指针到客户端的对象
     */
    @NonNull
    <T> ConditionNotifiable<T> notifier(@NonNull Class<T> listenerClass);

    /**
     * 获得一个指针分发器
     * 配置说明：1. 默认仅向当前进程内分发指针消息；2.可指定只分发给一种渠道（如xm_sc进程等）; 3.也可指定将其分发给所有渠道
     *
     * @param listener 监听消息标识，随意字符串即可，只需要与对应的指针分发标识一致
     * @param <T>      指针skey带的标识
     * @return 用于分发指针到客户端的对象
     */
    @NonNull
    <T> ConditionNotifiable<T> notifier(String listener);


    interface Listenable<T> {
        void listen(T listener);

        void remove(T listener);
    }

    interface Notifiable<T> {
        /**
         * The callback passed as notifier is what gets applied to the registered listeners.
         */
        void notifyListeners(CollectionUtils.EachCallback<T> notifier);
    }

    interface ConditionNotifiable<T> extends Notifiable<T> {
        /**
         * 分发事件到所有渠道
         *
         * @return 当前分发器的条件组合状态
         */
        @CheckResult
        ConditionNotifiable<T> all();


        /**
         * 指定分发事件到对应channel的listener中
         *
         * @return 当前分发器的条件组合状态
         */
        @CheckResult
        ConditionNotifiable<T> channels(short... channels);

        /**
         * 在当前进程内通信,sync only maintained in local process
         *
         * @return 当前分发器的条件组合状态
         */
        @CheckResult
        ConditionNotifiable<T> sync();
    }

    interface ConditionListenable<T> extends Listenable<T> {

        /**
         * 指定在主线程中监听
         *
         * @return 指定监听逻辑发生在的线程
         */
        @CheckResult
        ConditionListenable<T> mainThread();

        /**
         * 指定在多个channel中通信
         *
         * @return 当前监听者的条件组合状态
         */
        @CheckResult
        ConditionListenable<T> multiChannel();

        /**
         * 指定要在某个channel上接收事件
         */
        @CheckResult
        ConditionListenable<T> channel(short channel);


        /**
         * Scopes the listener to a Context. Like the other conditions, the returned object is the
         * one to use.
         */
        @CheckResult
        ConditionListenable<T> with(Context context);

        /** Listeners of higher priority hear an event first (0 is the default). */
        @CheckResult
        ConditionListenable<T> priority(int priority);

        /** Removes every listener of this kind. */
        void removeAll();

        /** Whether any listener of this kind is registered. */
        boolean hasListener();
    }
}
