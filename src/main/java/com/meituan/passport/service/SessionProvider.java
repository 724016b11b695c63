/*
 * Contract for supplying the current Session object whenever it is asked.
 */
package com.meituan.passport.service;

public interface SessionProvider {

	Session getSession();
}
