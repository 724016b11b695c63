/*
 * Wraps any throwable in one runtime exception type that carries an ordered list of route strings.
 * wrap reuses an existing NeoException or wraps a foreign throwable, then appends the route.
 * handle calls wrap and rethrows only when PayNetworkUtils.hasValidSession() returns true;
 * otherwise it returns quietly.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.exception;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PayNetworkUtils;

/*
 * 通用异常。
 *
 * 其他异常通过 wrap 封装为 NeoException。
 *
 * 通过 addRoute 记录异常产生地，多层嵌套时按顺序追加各层路径。
 *
 */
public class NeoException extends RuntimeException {
  /**
   * Each constructor starts this empty, so wrapping the same instance again adds to it, e.g.
   * [inner, outer].
   */
  public List<String> routes;


  public NeoException(String detailMessage) {
    super(detailMessage);
    routes = new ArrayList<>();
  }

  public NeoException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
    routes = new ArrayList<>();
  }

  public NeoException(Throwable throwable) {
    super(throwable);
    routes = new ArrayList<>();
  }

  /*
   * 将异常转换为 NeoException，记录异常路径，满足条件时抛出异常。
   *
   */
  public static void handle(@NonNull Throwable throwable, String route) {
    NeoException neoException = wrap(throwable, route);
    // With no valid session the exception is built but dropped, and the caller carries on
    // normally.
    if (PayNetworkUtils.hasValidSession()) {
      throw neoException;
    }
  }

  /*
   * 不记录异常路径，其余同 handle(Throwable, String)。
   */
  public static void handle(@NonNull Throwable throwable) {
    handle(throwable, null);
  }

  public static void handle(@NonNull String detailMessage, @NonNull String route) {
    handle(new NeoException(detailMessage), route);
  }

  public static NeoException wrap(@NonNull Throwable throwable, String route) {
    if (throwable instanceof NeoException) {
      // The existing instance is returned, so its cause and earlier routes stay as they were.
      return ((NeoException) throwable).addRoute(route);
    }
    return new NeoException(throwable).addRoute(route);
  }

  public NeoException addRoute(String route) {
    if (!TextUtils.isEmpty(route)) {
      routes.add(route);
    }
    return this;
  }

  public String getRoute() {
    // Gives the List.toString form, e.g. "[a, b]", or "[]" when no route was added.
    return routes.toString();
  }

}
