package unnamed;

import android.util.Log;

import com.sankuai.meituan.video.persona.network.VideoPersonaService;

/**
 * Step of PersonaManager's chain that sets up the persona server's API client before the steps
 * that upload and fetch configs.
 */
public class NetworkInitTask extends BaseTask3 {

    public NetworkInitTask(PersonaManager manager) {
        super(manager);
    }

    @Override
    public void run() {
        try {
            VideoPersonaService.init();
        } catch (Exception e) {
            Log.e("NetworkInitTask", new StringBuilder().append("persona network init failed ").append(e.toString()).toString(), e);
        } finally {
            finish();
        }
    }
}
