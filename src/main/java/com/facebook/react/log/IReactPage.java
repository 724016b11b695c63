/*
 * Empty marker interface; the page stack matches its implementations by reference identity.
 */
package com.facebook.react.log;

public interface IReactPage {
}
