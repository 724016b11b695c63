package com.dianping.dataservice.mapi;

/**
 * A typed mapi handler under another name; see {@link ModelRequestHandler}.
 */
public abstract class MApiResponseHandler<T> extends ModelRequestHandler<T> {
}
