/*
 * Extends LoadingView3 with one callback, onSubmitVerifiyInfoSuccess, for a successful
 * verification-info submit.
 */
package unnamed;

public interface VerifyInfoCallback extends LoadingView3 {   void onSubmitVerifiyInfoSuccess();

}
