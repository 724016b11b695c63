package com.sankuai.merchant.platform.net.listener;

/**
 * Hears the data of a successful answer: the {@link SuccessListener} under the name the dish
 * screens use.
 */
public interface ResponseListener<T> extends SuccessListener<T> {
}
