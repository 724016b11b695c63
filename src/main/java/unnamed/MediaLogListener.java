package unnamed;

/**
 * The login screen's presenter (EPassportLoginPresenter): sending SMS or voice codes, mobile login
 * with a code, and account login, each plain, with WeChat binding or with nation binding.
 */
public interface MediaLogListener extends LifecycleCallback4 {
    /** Mobile login with a code, then nation binding with the last argument as ticket. */
    void reportWithTags(int interCode, String mobile, String smsCode, String extraParam, String nationTicket);

    /** Mobile login with a code, then WeChat binding with the last argument as code. */
    void reportWithTagsDetailed(int interCode, String mobile, String smsCode, String extraParam, String wxCode);

    /** Sends an SMS login code. */
    void reportMessage(int interCode, String mobile);

    /** Sends a voice login code. */
    void reportSimple(int interCode, String mobile);

    /** Mobile login with a code. */
    void reportWithParams(int interCode, String mobile, String smsCode, String extraParam);

    /** Account and password login. */
    void reportStatus(String login, String password, boolean rememberPassword, int interCode);

    /** Account login, then WeChat binding. */
    void reportStatusAlt(String login, String password, boolean rememberPassword, int interCode, String wxCode);

    /** Account login, then nation binding. */
    void reportStatusDetailed(String login, String password, boolean rememberPassword, int interCode, String nationTicket);
}
