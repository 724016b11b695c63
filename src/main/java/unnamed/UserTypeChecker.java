package unnamed;

/**
 * Which print SDK user types key their templates by shop as well. The merchant app registers the
 * print SDK with user type 18 (see PrintSdkInitTask); that type sends its shop, city, merchant type
 * and version with the template request and keeps templates apart per shop.
 */
public class UserTypeChecker {
    public static final int MERCHANT_USER_TYPE = 18;

    public static boolean isTarget(int userType) {
        return userType == MERCHANT_USER_TYPE;
    }

    public static boolean isSupported(int userType) {
        return isTarget(userType);
    }
}
