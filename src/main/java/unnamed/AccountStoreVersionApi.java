package unnamed;

/**
 * The version numbers of the sign-in service's account stores (the store, its history, login
 * history, related accounts, secondary and backup copies), which tell whether a store's data must
 * be migrated.
 */
public interface AccountStoreVersionApi {
    int getSecondaryVersion();

    int getHistoryVersion();

    int getLoginHistoryVersion();

    int getBackupVersion();

    int getRelativeVersion();

    int getStoreVersion();

    void setHistoryVersion(int version);

    void setLoginHistoryVersion(int version);

    void setRelativeVersion(int version);

    void setStoreVersion(int version);

    void setBackupVersion(int version);
}
