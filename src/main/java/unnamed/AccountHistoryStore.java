/*
 * Declares a CacheBuffer that also saves, removes and looks up HistoryAccountInfo records keyed by
 * login phone number.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.datastore.HistoryAccountInfo;

/**
 * 具备账号历史记录管理功能的 Store
 */
public interface AccountHistoryStore extends CacheBuffer {
    void saveAccount(String loginPhone, @NonNull HistoryAccountInfo data);

    void removeAccount(String loginPhone);

    HistoryAccountInfo getAccount(String loginPhone);
}
