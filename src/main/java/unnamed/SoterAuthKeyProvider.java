/*
 * Derives a per-account key name from an account id and a caller-supplied module key; subclasses
 * provide the account id and a Context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SoterAuthKeyProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 由账号标识与参数拼接后取哈希生成 AuthKey 名称，账号标识为空时返回 null
     */
    public String getAuthKey(String moduleHashKey) {
        Object[] objArr = {moduleHashKey};
        ChangeQuickRedirect changeQuickRedirect = SoterAuthKeyProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 571454)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 571454);
        }
        String accountId = getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        // Id and module key are joined with no separator before hashing: id "42" with key "pay"
        // hashes "42pay", and a null key is appended as the text "null".
        return "Soter_AuthKey_" + HashUtil.hash(accountId + moduleHashKey);
    }

    public abstract String getAccountId();

    public abstract Context getContext();
}
