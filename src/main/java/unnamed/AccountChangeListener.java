package unnamed;

import com.dianping.accountservice.AccountService;

/**
 * Hears when the signed-in account changes (login, logout, switch) and when its profile changes.
 */
public interface AccountChangeListener {
    void onAccountChanged(AccountService accountService);

    void onProfileChanged(AccountService accountService);
}
