package unnamed;

import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The parameters a speech request is built with from the caller's synthesis settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SynthesisConfigFactoryTest {

    @Test
    public void normalNetworkModeWaitsLongerForTheOnlineRequest() {
        TTSSynthesisConfig config = new TTSSynthesisConfig();
        config.setSynthMode("1");
        config.setNetworkConnectionOptionForSwitchInPreOnlineMode(2);

        TtsSynthesisParams params = SynthesisConfigFactory.instance.createActualSynConfig("s1", "您好", config);

        assertEquals(4000, params.getRequestTimeout());
    }
}
