package com.dianping.shield.dynamic.objects;

/**
 * The model of a dynamic module that ModelProvider gives, ModelReceiver applies and ModelCallback
 * reports a change of.
 */
public class DynamicModel {
}
