package unnamed;

import android.app.Application;

import com.dianping.codelog.NovaCodeLog;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

import java.util.Map;

import org.json.JSONObject;

/**
 * Async startup task that registers NovaCodeLog with account details, and reports itself
 * initialized once NovaCodeLog.c() returns non-null.
 */
@MultiProcessCheck(value = "NovaCodeLog")
public class CodeLogTask extends BaseAsyncTask {

    /**
     * Extra fields serialized into the account JSON; they are read only when toJson runs, so
     * changes made after construction still apply.
     */
    public Map<String, Object> params;

    public CodeLogTask(Map<String, Object> params) {
        super("CodeLogAsyncTask");
        this.params = params;
    }

    @Override
    public boolean isInitialized() {
        return NovaCodeLog.c() != null;
    }

    @Override
    public void execute(Application app) {
        // The app id and union id are fetched from DttEnv on every call rather than captured here.
        NovaCodeLog.g(app, new AppAccountInfo() {
            @Override
            public String getAppId() {
                return String.valueOf(DttEnv.getInstance().getAppId());
            }

            @Override
            public String getUnionId() {
                return DttEnv.getInstance().getUuId();
            }

            @Override
            public JSONObject toJson() {
                // Null or empty params yield an empty JSON object instead of failing.
                if (params == null || params.isEmpty()) {
                    return new JSONObject();
                }
                return new JSONObject(params);
            }
        });
    }
}
