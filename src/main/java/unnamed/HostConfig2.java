package unnamed;

/**
 * The host app's look for the web container: colour, size, icon and layout resources of the title
 * bar and its buttons (LL, LR at the left, RL, RR at the right), as KnbEnvironment.getSettings
 * gives them.
 */
public interface HostConfig2 {
    int getBackgroundColorRes();

    int getTitleColorRes();

    float getTitleTextSize();

    int getButtonLLTextColorRes();

    int getButtonLRTextColorRes();

    int getButtonRLTextColorRes();

    int getButtonRRTextColorRes();

    float getButtonLLTextSize();

    float getButtonLRTextSize();

    float getButtonRLTextSize();

    float getButtonRRTextSize();

    /** Colour resources read by the older title bars. */
    int getBackgroundColor();

    int getTitleColor();

    int getSubTitleColor();

    int getButtonLLColor();

    int getButtonLRColor();

    int getButtonRLColor();

    int getButtonRRColor();

    int getBackIconId();

    int getCustomBackIconId();

    int getCloseIconId();

    int getShareIconId();

    int getMaskLayoutResId();

    int getProgressDrawableResId();

    int getMenuButtonId();
}
