package unnamed;

/**
 * A page that shows one mini app: the biz it belongs to and the mini app's id.
 */
public interface MiniAppInfo {

    String getBiz();

    String getIdentifier();
}
