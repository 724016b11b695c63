package unnamed;

/**
 * Success reports the package path; failure reports an error message.
 */
public interface LoadCallback10 {
    void onLoadSuccess(String pkgPath);
    void onLoadFail(String error);
}
