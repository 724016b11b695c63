/*
 * Marks a Runnable as an action task without adding any methods.
 */
package com.dianping.starman.action;

public interface ActionTask extends Runnable {
}
