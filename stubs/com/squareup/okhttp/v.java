/*
 * OkHttp 2's RequestBody under the shrunk name (v) the app's build shipped it as (its create methods are the
 * served ones).
 */
package com.squareup.okhttp;

public abstract class v extends RequestBody {
}
