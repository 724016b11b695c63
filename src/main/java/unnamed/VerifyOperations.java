package unnamed;

/**
 * Verification of the legal person for account recovery: asked for with name and ID number (or by
 * the category alone), then submitted with the codes of the extra check the server asks for.
 */
public interface VerifyOperations {
    void findVerify(String accountId, String findCategory, String legalPersonName, String legalPersonIDNumber);

    void findVerifyByCategory(String accountId, String findCategory);

    void submitVerifyInfo(String accountId, String findCategory, String legalPersonName, String legalPersonIDNumber, String requestCode, String responseCode);
}
