package unnamed;

import com.sankuai.eh.component.service.EHServiceLocator;
import com.sankuai.meituan.android.knb.listener.OnAppendUAListener;

/**
 * The User-Agent that the container's own network requests carry: the platform's web view agent
 * with the Recce version appended (see ReccePlatform.getUserAgent); null while no platform
 * context is set. {@link #getListener()} gives the marks that the EH web pages append to their web
 * view's agent, the same ones EhWebFragment.getUserAgent2 puts around the Titans agent.
 */
public final class UserAgentProvider {

    private static final OnAppendUAListener LISTENER = new OnAppendUAListener() {
        @Override
        public String onAppendUA() {
            return "EHC/1.7.0 HostApp/" + EHServiceLocator.getInstance().getChannel();
        }
    };

    private UserAgentProvider() {
    }

    public static String getUserAgent() {
        return ReccePlatform.getUserAgent();
    }

    public static OnAppendUAListener getListener() {
        return LISTENER;
    }
}
