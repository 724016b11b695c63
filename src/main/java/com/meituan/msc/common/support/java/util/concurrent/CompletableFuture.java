package com.meituan.msc.common.support.java.util.concurrent;

import unnamed.PairConsumer;

/**
 * The JDK's CompletableFuture under the short names the container code uses: {@link #k} completes it with a
 * value, {@link #l} with a failure, {@link #r} makes one already completed.
 */
public class CompletableFuture<T> extends java.util.concurrent.CompletableFuture<T> {
    public static <U> CompletableFuture<U> r(U value) {
        CompletableFuture<U> future = new CompletableFuture<>();
        future.complete(value);
        return future;
    }

    public static <U> CompletableFuture<U> completedFuture(U value) {
        return r(value);
    }

    public boolean k(T value) {
        return complete(value);
    }

    public boolean l(Throwable throwable) {
        return completeExceptionally(throwable);
    }

    /**
     * Runs the action with the result or the failure once the future completes (at once if it has).
     */
    public java.util.concurrent.CompletableFuture<T> whenComplete(final PairConsumer<? super T, ? super Throwable> action) {
        java.util.function.BiConsumer<T, Throwable> consumer = (value, throwable) -> action.accept(value, throwable);
        return whenComplete(consumer);
    }

    @Override
    public <U> java.util.concurrent.CompletableFuture<U> newIncompleteFuture() {
        return new CompletableFuture<>();
    }
}
