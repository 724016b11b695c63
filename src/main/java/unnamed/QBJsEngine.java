package unnamed;

import android.content.Context;
import android.os.Looper;

import com.dianping.jscore.JSExecutor;
import com.dianping.jscore.Value;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the shared JavaScript engine that the quakerbird hosts ({@link PicassoHost}) run
 * their page controllers on. It runs on the host thread ({@link HostThreadHelper}) and hands each
 * script to the {@link JSExecutor} stand-in, which runs none: every call answers undefined.
 * A controller is created by its script followed by createPC(page, params...), the counterpart of
 * the destroyPC and callPCMethod calls that the hosts make.
 */
public class QBJsEngine {

    private static volatile QBJsEngine instance;

    private final HostThreadHelper hostThread;
    private final JSExecutor executor = JSExecutor.create();
    private final JsTracer tracer = new JsTracer();

    private QBJsEngine(Context context) {
        hostThread = HostThreadHelper.getInstance(context);
    }

    public static QBJsEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (QBJsEngine.class) {
                if (instance == null) {
                    instance = new QBJsEngine(context);
                }
            }
        }
        return instance;
    }

    /** The looper of the thread the engine runs on. */
    public Looper getLooper() {
        return hostThread.getLooper();
    }

    public JsTracer getTracer() {
        return tracer;
    }

    /** Calls the global function with the arguments, each passed as a JSON value. */
    public Value callFunction(String functionName, Object... args) {
        return execute(functionName + "(" + joinArguments(args) + ")", functionName);
    }

    /** The script that creates a page's controller: its script, then createPC(page, params...). */
    public String buildCreateCall(String pageName, String controllerScript, Object[] args) {
        Object[] callArgs = new Object[(args == null ? 0 : args.length) + 1];
        callArgs[0] = pageName;
        if (args != null) {
            System.arraycopy(args, 0, callArgs, 1, args.length);
        }
        return (controllerScript == null ? "" : controllerScript) + "\n;createPC(" + joinArguments(callArgs) + ")";
    }

    public Value execute(String script, String sourceName) {
        return executor.executeJS(script, sourceName);
    }

    private static String joinArguments(Object[] args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(toJson(args[i]));
            }
        }
        return sb.toString();
    }

    private static String toJson(Object arg) {
        if (arg == null) {
            return "null";
        }
        if (arg instanceof String) {
            return JSONObject.quote((String) arg);
        }
        Object wrapped = JSONObject.wrap(arg);
        if (wrapped instanceof JSONObject || wrapped instanceof JSONArray || wrapped instanceof Number
                || wrapped instanceof Boolean) {
            return wrapped.toString();
        }
        return JSONObject.quote(String.valueOf(arg));
    }
}
