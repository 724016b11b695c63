/*
 * Decides whether a web URL is wrapped: only non-empty whitelisted URLs are, minus those opting
 * out.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titansadapter.TitansWebManager;
import com.sankuai.meituan.android.knb.listener.NeedWrapUrlListener;

/**
 * 仅包装白名单内的url，带merchant_no_pparam=1或app/app-bc-business的url除外
 **/
public class WhiteListWrapUrlListener implements NeedWrapUrlListener {
    @Override
    public boolean needWrapUrl(String url) {
        if (TextUtils.isEmpty(url) || !TitansWebManager.isInWhiteList(url)) {
            return false;
        } else if (TextUtils.equals("1", Uri.parse(url).getQueryParameter("merchant_no_pparam")) || url.contains("app/app-bc-business")) {
            return false;
        } else {
            return true;
        }
    }
}
