package unnamed;

/**
 * The verification steps of finding a customer's account: fetch the verification request code for
 * an account, then, once the user passed the verification, its response code.
 */
public interface TextListener extends LifecycleCallback4 {
    void fetchRequestCode(String accountId);

    void fetchResponseCode(String requestCode);
}
