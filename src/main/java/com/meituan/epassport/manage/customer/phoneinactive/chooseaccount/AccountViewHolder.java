/*
 * RecyclerView.ViewHolder for an account list item. It adds no fields or binding logic and passes
 * the item view to the superclass.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class AccountViewHolder extends RecyclerView.ViewHolder {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    // Runs once when the class is first loaded, before any holder is constructed.
    com.meituan.android.paladin.b.a("165bc88c223b25174e65b2ccca421041");
  }

  public AccountViewHolder(@NonNull final View itemView) {
    super(itemView);
  }
}
