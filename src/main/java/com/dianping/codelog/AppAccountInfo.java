package com.dianping.codelog;

/**
 * The app identity the code log is set up with (see {@link unnamed.AppAccountInfo}).
 */
public interface AppAccountInfo extends unnamed.AppAccountInfo {
}
