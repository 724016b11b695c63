package unnamed;

/**
 * Signs in through the national identity authorisation: asks for the authorisation codes, then
 * signs in with them; the outcome goes to the LoginResultListener it was made for.
 */
public interface NationLoginPresenter {
    void onHiddenChanged(boolean hidden);

    /** Starts the authorisation; its codes come back through onNationCodeSuccess. */
    void requestYodaAuthorize();

    /** The ticket of the last authorisation, sent with later sign-in reports. */
    String getTicket();

    void nationLogin(String ticket, String requestCode, String responseCode);

    void onPause();

    void onDestroy();
}
