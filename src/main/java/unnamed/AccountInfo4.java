package unnamed;

/**
 * Opens a WeChat mini program (by its user name, with a page path and a program type) for a
 * screen, until the screen goes away.
 */
public interface AccountInfo4 {
    void launchMiniProgram(String userName, String path, int miniprogramType);

    void onDestroy();
}
