package unnamed;

/**
 * The requests of the phone verification step of finding an account
 * (FindAccountVerificationPhoneFragment): the SMS code to the new phone, then the verification info
 * of a person or of a legal person.
 */
public interface FindAccountPresenter {
    void sendSmsCode(String accountId, String findCategory, int interCode, String mobile);

    void submitLegalPersonInfo(String accountId, String findCategory, String smsCode, int legalPersonInterCode,
                               String legalPersonMobile, String legalPersonName, String legalPersonIdNumber);

    void submitPersonInfo(String accountId, String findCategory, String personName, String personIdNumber);
}
