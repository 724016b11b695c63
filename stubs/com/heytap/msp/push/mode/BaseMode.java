/*
 * Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp.push), a phone maker's push service
 * that is not served: the base of the messages the push service hands to the app.
 */
package com.heytap.msp.push.mode;

public abstract class BaseMode {
}
