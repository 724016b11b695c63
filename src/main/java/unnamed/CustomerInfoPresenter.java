package unnamed;

/**
 * The account lookup step of the customer-manager flow: the qualification types to choose from,
 * the accounts of a customer found by type, code and name, and the final submit with the flow's
 * request and response codes.
 */
public interface CustomerInfoPresenter extends TextListener {
    void onReady();

    void onError3(int customerType, String customerCode, String customerName, String qualificationType);

    void onInfo(String accountId, String requestCode, String responseCode, int customerType, boolean isForgetPassword);
}
