package unnamed;

/**
 * An authorization callback that also wants to hear, apart from other errors, that the OAuth
 * step itself failed. The authorization screen calls onOauthFailed instead of onError for it.
 */
public interface ExtendedAuthCallback extends ReportCallback2 {
    void onOauthFailed(int code, String message);
}
