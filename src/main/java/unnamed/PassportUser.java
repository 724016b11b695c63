package unnamed;

/**
 * The signed-in account as the risk parameters need it: its token and user id. Both fields are
 * public and mutable; either may be null.
 */
public class PassportUser {
    public String token;
    public String userId;
}
