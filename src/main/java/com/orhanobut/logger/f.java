/*
 * Contract behind d's static methods; each d call lands on one of these six methods.
 */
package com.orhanobut.logger;

public interface f {

    b a(String tag);


    void a(Object object);


    void a(String message, Object... args);


    void a(Throwable throwable, String message, Object... args);


    void b(String message, Object... args);


    void c(String message, Object... args);


}
