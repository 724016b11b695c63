/*
 * Declares BytesBuffer as a public class with no members.
 */
package com.landicorp.android.eptapi.utils;

public class BytesBuffer {
}
