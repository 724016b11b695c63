/*
 * Receives either a list of account infos or an error code with a message.
 */
package unnamed;

import com.meituan.ssologin.entity.AccountInfo;

import java.util.List;

public interface AccountCallback {
    void onSuccess(List<AccountInfo> accountInfos);

    void onFailed(int errCode, String errMsg);
}
