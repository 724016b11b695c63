/*
 * Interface for anything that can hand out a PayBaseWebViewWithTitansFragment.
 */
package unnamed;

import com.meituan.android.paybase.webview.PayBaseWebViewWithTitansFragment;

public interface FragmentProvider {
    public PayBaseWebViewWithTitansFragment getFragment();
}
