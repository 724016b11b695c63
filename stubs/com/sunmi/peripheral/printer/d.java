/*
 * Stand-in for the Sunmi printer SDK (the built-in printer service of Sunmi POS terminals), which
 * is not served. Names are the ones the app calls. This host has no Sunmi printer service.
 */
package com.sunmi.peripheral.printer;

/** Told when the printer service is bound and lost. */
public abstract class d {
    public abstract void onConnected(g service);

    public abstract void onDisconnected();
}
