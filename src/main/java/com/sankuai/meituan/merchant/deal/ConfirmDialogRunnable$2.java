/*
 * Negative-button listener for ConfirmDialogRunnable's dialog; it only closes the dialog, so the
 * deal is left as it was.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

class ConfirmDialogRunnable$2
  implements DialogInterface.OnClickListener
{
  final ConfirmDialogRunnable run;

  ConfirmDialogRunnable$2(ConfirmDialogRunnable runnable)
  {
    run = runnable;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // A null dialog is ignored.
    if (dialog != null)
      dialog.dismiss();
  }
}
