package unnamed;

/**
 * The VOD player's switches from its Horn config ("MTVodPlayer_SDK_Config", kept by
 * EngineHornSelector): auto play is allowed unless the config turns it off.
 */
public class AppConfig14 {

    private static final AppConfig14 instance = new AppConfig14();

    public static AppConfig14 getInstance() {
        return instance;
    }

    public boolean isAutoPlayEnabled() {
        VodHornConfig config = EngineHornSelector.getInstance().getVodConfig();
        return config == null || config.enableAutoPlay == null || config.enableAutoPlay;
    }
}
