package com.dianping.archive;

import unnamed.InstanceFactory;

/**
 * Makes the model objects, and arrays of them, that a mapi response's archive decodes into: the
 * int is the class hash of the archived object.
 */
public interface DecodingFactory<T> extends InstanceFactory<T> {
}
