/*
 * Checked IOException subtype for client-side protocol errors, extended by
 * DoraemonHttpResponseException to carry an HTTP status code.
 */
package com.meituan.doraemon.net.retrofit;

import java.io.IOException;

public class DoraemonClientProtocolException extends IOException {

  public DoraemonClientProtocolException() {
    throw new RuntimeException("Stub!");
  }

  /**
   * Subclasses build through this constructor, which hands the message to IOException.
   */
  public DoraemonClientProtocolException(final String message) {
    super(message);
  }

  public DoraemonClientProtocolException(final Throwable cause) {
    throw new RuntimeException("Stub!");
  }

  public DoraemonClientProtocolException(final String message, final Throwable cause) {
    throw new RuntimeException("Stub!");
  }
}
