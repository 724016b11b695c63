/*
 * Eagerly created shared switch configuration whose public enabled flag starts false.
 */
package unnamed;

public class VoiceSwitch implements SwitchConfig {
    public static final VoiceSwitch INSTANCE;

    static {
        com.meituan.android.paladin.a.c(-6400387055886005306L);
        INSTANCE = new VoiceSwitch();
    }

    public boolean enabled;

    public VoiceSwitch() {
        enabled = false;
    }
}
