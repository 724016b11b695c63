/*
 * Stand-in for the Sunmi printer SDK (the built-in printer service of Sunmi POS terminals), which
 * is not served. Names are the ones the app calls. This host has no Sunmi printer service.
 */
package com.sunmi.peripheral.printer;

/** A result callback that apps subclass. */
public abstract class f implements a {
}
