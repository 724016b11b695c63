/*
 * Shows the add-account screen. It is a title-less activity whose layout provides a container, and
 * that container gets one EPassportAddAccountFragment, which handles all input and results.
 */
package com.meituan.epassport.manage.addaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportAddAccountActivity extends AppCompatActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-9009889870861490291L);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
        4544594)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
          4544594);
      return;
    }
    super.onCreate(savedInstanceState);
    // The no-title feature must be requested before setContentView, because window features cannot
    // change once content has been added.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(Paladin.resolve(R.layout.epassport_activity_common_layout));
    // The fragment is added only on first creation. After recreation the fragment manager restores
    // the existing fragment, so adding another would stack a duplicate.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, EPassportAddAccountFragment.instance())
          .commitAllowingStateLoss();
    }
  }
}
