/*
 * Stand-in for the Sunmi printer SDK (the built-in printer service of Sunmi POS terminals), which
 * is not served. Names are the ones the app calls. This host has no Sunmi printer service.
 */
package com.sunmi.peripheral.printer;

/** The result callback under its public name. */
public interface ICallback extends a {
}
