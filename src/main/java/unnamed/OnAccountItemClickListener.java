package unnamed;

import android.view.View;

import com.meituan.ssologin.entity.SelectAccountInfo;

/**
 * A click on one account of the SSO account picker.
 */
public interface OnAccountItemClickListener {
    void onItemClick(View view, SelectAccountInfo selectAccountInfo, int adapterPosition);
}
