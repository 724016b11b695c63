/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk.execption;

/** Thrown when the terminal service is not in a state to serve a call. */
public class DeviceStatusException extends RuntimeException {
}
