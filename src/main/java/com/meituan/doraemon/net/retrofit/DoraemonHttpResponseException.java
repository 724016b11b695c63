/*
 * Protocol exception that carries the HTTP status code of a failed response alongside its message.
 */
package com.meituan.doraemon.net.retrofit;

public class DoraemonHttpResponseException extends DoraemonClientProtocolException {
  private int statusCode;
  private String message;

  public DoraemonHttpResponseException(final int statusCode, final String message) {
    super(message);
    this.statusCode = statusCode;
    this.message = message;
  }

  public int getStatusCode() {
    return statusCode;
  }

  /**
   * Returns the stored message, the same string passed to the superclass.
   */
  @Override
  public String getMessage() {
    return message;
  }
}
