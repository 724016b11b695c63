/*
 * Immutable value pairing a user name with a realm for use as a map or set key. equals and
 * hashCode both use exactly these two fields, so instances that compare equal also hash alike.
 */
package unnamed;

public final class AccountRealm {
    private final String userName;
    private final String realm;

    static {
        com.meituan.android.paladin.a.c(8396569979147312620L);
    }

    public AccountRealm(String userName, String realm) {
        this.userName = userName;
        this.realm = realm;
    }

    @Override public int hashCode() {
        // Seeds with 29, folds in realm and then userName, and counts null as 0. With both fields
        // null the result is 31 * (31 * 29) = 27869.
        int result = 29;
        result = 31 * result + (realm != null ? realm.hashCode() : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        return result;
    }

    public String getRealm() {
        return realm;
    }

    public String getUserName() {
        return userName;
    }

    @Override public boolean equals(Object other) {
        return (other instanceof AccountRealm)
                && Util2.equal(this.userName, ((AccountRealm) other).userName)
                && Util2.equal(this.realm, ((AccountRealm) other).realm);
    }

    @Override
    public String toString() {
        // A user name u and realm r print as u realm="r".
        return userName + " realm=\"" + realm + "\"";
    }
}
