/*
 * Shows a message dialog with a title and one OK button, built through DialogBuilder on the
 * adapter's activity and not cancelable; the button only closes it.
 */
package com.sankuai.meituan.merchant.deal;

import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.mylib.DialogBuilder;

class MessageDialogRunnable
  implements Runnable
{
  final DealListAdapter adapter;
  private String message;
  private String title;

  MessageDialogRunnable(DealListAdapter adapter, String message, String title)
  {
    this.adapter = adapter;
    this.message = message;
    this.title = title;
  }

  @Override
  public void run()
  {
    // The adapter's activity must be a FragmentActivity, or this cast throws.
    DialogBuilder builder = new DialogBuilder((FragmentActivity)this.adapter.activity);
    builder.setTitle(this.title);
    builder.setMessage(this.message);
    builder.setPositiveButton("确定", new MessageDialogRunnable$1(this));
    builder.setCancelable(false);
    builder.show();
  }
}
