package unnamed;

/**
 * Settings shared by the Yoga nodes built with one config; YogaConfig backs them with a native
 * config handle.
 */
public abstract class YogaConfigBase {

    public abstract void setPointScaleFactor(float pixelsInPoint);

    public abstract void setUseWebDefaults(boolean useWebDefaults);
}
