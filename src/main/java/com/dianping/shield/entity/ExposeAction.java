package com.dianping.shield.entity;

/**
 * An exposure action that a page hands to its exposure controller (ExposeController and
 * ExposeActionCallback.callExposeAction).
 */
public class ExposeAction {
}
