package unnamed;

/**
 * A screen that verifies the legal person (by name and ID number, or by the verification category
 * alone) as the verification presenter sees it.
 */
public interface VerifyContract extends LoadingView3 {
    void onFindVerifyFailed(Throwable throwable);

    void onSubmitVerifiyInfoFailed(Throwable throwable);
}
