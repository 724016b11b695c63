/*
 * Declares a single method that returns a Route.
 */
package com.squareup.okhttp;

public interface h {
    Route a();
}
