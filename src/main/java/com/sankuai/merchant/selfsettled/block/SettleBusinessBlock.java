/*
 * Shows three options as checkboxes inside selectable rows and stores them in a Business object as
 * 0/1 flags for trade, promote and pay. Tapping a row flips its checkbox. The checkbox change
 * handler then writes the flag, updates the row's selected state and tells an optional
 * ClickableListener whether at least one option is on. setBusiness goes through the same handlers
 * by setting the checkboxes, so the internal Business is updated in place rather than replaced.
 */
package com.sankuai.merchant.selfsettled.block;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.selfsettled.data.SettleLicenseInfo;

public class SettleBusinessBlock extends LinearLayout {

  /**
   * Every PatchProxy.isSupport call below checks this field. When support is reported, the call
   * goes to PatchProxy.accessDispatch with the same arguments and numeric key, and the local body
   * is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public CheckBox tradeCheckBox;
  public ConstraintLayout tradeLayout;
  public CheckBox promoteCheckBox;
  public ConstraintLayout promoteLayout;
  public CheckBox payCheckBox;
  public ConstraintLayout payLayout;
  /**
   * Holds the live flags, where 1 means on and 0 means off. Within this class only the on*Checked
   * handlers write to it.
   */
  public SettleLicenseInfo.Business business;
  /**
   * Optional and may stay null. Flag changes are still recorded when there is no listener; only
   * the notification is skipped.
   */
  public ClickableListener listener;

  public SettleBusinessBlock(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7732242)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7732242);
    } else {
      // Created before initViews, so the check handlers have an object to write into as soon as
      // they are bound.
      business = new SettleLicenseInfo.Business();
      initViews();
    }
  }

  public SettleBusinessBlock(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3619509)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3619509);
    } else {
      business = new SettleLicenseInfo.Business();
      initViews();
    }
  }

  public SettleBusinessBlock(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 9944890)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 9944890);
    } else {
      business = new SettleLicenseInfo.Business();
      initViews();
    }
  }

  static {
    Paladin.record(1954975011815298431L);
  }

  public boolean isAnyChecked() {
    // Reads the stored flags, not the checkboxes. Only the exact value 1 counts, so any other
    // number is treated as off.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10962254) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10962254) : business.getHasTrade() == 1 || business.getHasPromote() == 1 || business.getHasPay() == 1;
  }

  public SettleLicenseInfo.Business getBusiness() {
    return business;
  }

  private void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12979267)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12979267);
      return;
    }
    // Inflates the layout into this block. All six lookups must finish before bindListeners
    // touches the views.
    View view = LayoutInflater.from(getContext()).inflate(Paladin.resolve(R.layout.settle_qualification_business_block), SettleBusinessBlock.this);
    tradeCheckBox = (CheckBox) view.findViewById(R.id.settle_trade);
    tradeLayout = (ConstraintLayout) view.findViewById(R.id.settle_trade_layout);
    promoteCheckBox = (CheckBox) view.findViewById(R.id.settle_promote);
    promoteLayout = (ConstraintLayout) view.findViewById(R.id.settle_promote_layout);
    payCheckBox = (CheckBox) view.findViewById(R.id.settle_pay);
    payLayout = (ConstraintLayout) view.findViewById(R.id.settle_pay_layout);
    bindListeners();
  }

  private void bindListeners() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6280533)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6280533);
      return;
    }
    // A row click only changes its checkbox, and the checkbox listener does the bookkeeping, so
    // tapping the row and tapping the box end in the same handler.
    tradeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {onTradeChecked(buttonView, isChecked);});
    tradeLayout.setOnClickListener(v -> {onTradeLayoutClick(v);});

    promoteCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {onPromoteChecked(buttonView, isChecked);});
    promoteLayout.setOnClickListener(v -> {onPromoteLayoutClick(v);});

    payCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {onPayChecked(buttonView, isChecked);});
    payLayout.setOnClickListener(v -> {onPayLayoutClick(v);});
  }

  private void onTradeChecked(CompoundButton buttonView, boolean isChecked) {
    if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8734371)) {
      PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8734371);
      return;
    }
    // Turning an option on always reports clickable true. Turning one off reports false only when
    // nothing is left on. Example: trade and pay are on and trade is unchecked; hasTrade becomes
    // 0, isAnyChecked is still true through pay, and the listener is not called.
    if (isChecked) {
      business.setHasTrade(1);
      if (listener != null) {
        listener.setClickable(true);
      }
    } else {
      business.setHasTrade(0);
      if (!isAnyChecked())
        if (listener != null) {
          listener.setClickable(false);
        }
    }
    // Keeps the row highlight in step when the checkbox itself is tapped, since that tap does not
    // go through onTradeLayoutClick.
    tradeLayout.setSelected(isChecked);
  }

  private void onTradeLayoutClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 4070224)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 4070224);
      return;
    }
    // Toggles based on the row's selected state, not the checkbox. setChecked only fires
    // onTradeChecked when the checked value actually changes, and that handler then sets the same
    // selection again.
    if (tradeLayout.isSelected()) {
      tradeLayout.setSelected(false);
      tradeCheckBox.setChecked(false);
    } else {
      tradeLayout.setSelected(true);
      tradeCheckBox.setChecked(true);
    }
  }

  private void onPromoteChecked(CompoundButton buttonView, boolean isChecked) {
    if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3167210)) {
      PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3167210);
      return;
    }
    // Same rules as the trade handler, applied to the promote flag.
    if (isChecked) {
      business.setHasPromote(1);
      if (listener != null) {
        listener.setClickable(true);
      }
    } else {
      business.setHasPromote(0);
      if (!isAnyChecked())
        if (listener != null) {
          listener.setClickable(false);
        }
    }
    promoteLayout.setSelected(isChecked);
  }

  private void onPromoteLayoutClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 8363745)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 8363745);
      return;
    }
    if (promoteLayout.isSelected()) {
      promoteLayout.setSelected(false);
      promoteCheckBox.setChecked(false);
    } else {
      promoteLayout.setSelected(true);
      promoteCheckBox.setChecked(true);
    }
  }

  private void onPayChecked(CompoundButton buttonView, boolean isChecked) {
    if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5594975)) {
      PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5594975);
      return;
    }
    // Same rules as the trade handler, applied to the pay flag.
    if (isChecked) {
      business.setHasPay(1);
      if (listener != null) {
        listener.setClickable(true);
      }
    } else {
      business.setHasPay(0);
      if (!isAnyChecked())
        if (listener != null) {
          listener.setClickable(false);
        }
    }
    payLayout.setSelected(isChecked);
  }

  /**
   * Package-private, unlike the other two row handlers, but it toggles the pay row in the same
   * way.
   */
  void onPayLayoutClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 15134641)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 15134641);
      return;
    }
    if (payLayout.isSelected()) {
      payLayout.setSelected(false);
      payCheckBox.setChecked(false);
    } else {
      payLayout.setSelected(true);
      payCheckBox.setChecked(true);
    }
  }

  /**
   * Reads the argument's flags but does not store the object. getBusiness keeps returning the
   * internal one, which the checkbox handlers update. A checkbox already in the target state fires
   * no change, so its flag and the listener stay as they were. A null argument changes nothing.
   */
  public void setBusiness(SettleLicenseInfo.Business business) {
    if (PatchProxy.isSupport(new Object[]{business}, this, changeQuickRedirect, 2819253)) {
      PatchProxy.accessDispatch(new Object[]{business}, this, changeQuickRedirect, 2819253);
      return;
    }
    if (business == null) {
      return;
    }
    // Each row's selection is set directly, so the row is right even when the following setChecked
    // triggers no callback.
    tradeLayout.setSelected(business.getHasTrade() == 1);
    tradeCheckBox.setChecked(business.getHasTrade() == 1);
    promoteLayout.setSelected(business.getHasPromote() == 1);
    promoteCheckBox.setChecked(business.getHasPromote() == 1);
    payLayout.setSelected(business.getHasPay() == 1);
    payCheckBox.setChecked(business.getHasPay() == 1);
  }

  public void setListener(ClickableListener listener) {
    this.listener = listener;
  }

  /**
   * Receives true whenever an option is turned on and false when the last one is turned off.
   * setListener does not push the current state to it.
   */
  public interface ClickableListener {
    void setClickable(boolean clickable);
  }
}
