/*
 * OK-button listener for MessageDialogRunnable's dialog; it only dismisses it, with no null check
 * on the dialog.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

class MessageDialogRunnable$1
  implements DialogInterface.OnClickListener
{
  final MessageDialogRunnable runnable;

  MessageDialogRunnable$1(MessageDialogRunnable runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
