/*
 * Sends objects as length-prefixed JSON text over one TCP socket, through a lazily created shared
 * instance. connect records the server address and opens the socket on a cached thread pool.
 * sendMessage queues a write on the same pool, but only while connected is true, and disconnect
 * clears that flag and closes the socket. Because connect is asynchronous, messages sent before
 * its task finishes are dropped. Each method first asks PatchProxy for a registered replacement
 * and, if one exists, runs it instead of its own body.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

public class JsonSocketLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile because pool threads set it and sendMessage reads it on the caller's thread.
     */
    public volatile boolean connected;
    public ExecutorService executor;
    public String serverIp;
    public int serverPort;
    /**
     * Volatile because each connect task replaces it and send tasks on other pool threads read it.
     */
    public volatile Socket socket;

    static {
        Paladin.register(4860006966804754740L);
    }

    /**
     * Parses the text into a JSON tree with Gson and re-serializes it with indentation; the socket
     * path writes compact JSON instead.
     */
    public static String prettyJson(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect2, 10025719)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect2, 10025719);
        }
        return new GsonBuilder().setPrettyPrinting().create().toJson(new JsonParser().parse(str));
    }

    public JsonSocketLogger() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 35585)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 35585);
            return;
        }
        this.executor = Jarvis.newCachedThreadPool("picasso_module_logger_log");
        this.connected = false;
    }

    public void disconnect() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 10104850)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 10104850);
            return;
        }
        // Cleared before closing so sendMessage stops queuing writes. The closed socket stays
        // referenced, and tasks already queued skip it through their isClosed check.
        this.connected = false;
        if (this.socket != null && !this.socket.isClosed()) {
            try {
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static JsonSocketLogger getInstance() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 14696645)) {
            return (JsonSocketLogger) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 14696645);
        }
        return SingletonHolder.getInstance();
    }

    /**
     * The nested holder class is initialized on the first getInstance call, which creates the one
     * shared logger without explicit locking.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static JsonSocketLogger instance = new JsonSocketLogger();

        public SingletonHolder() {
        }

        public static JsonSocketLogger getInstance() {
            return instance;
        }
    }

    public void sendMessage(final LogMessage message) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect2, 654735)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect2, 654735);
        } else if (this.connected) {
            this.executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (JsonSocketLogger.this.socket != null && !JsonSocketLogger.this.socket.isClosed()) {
                        String json = new Gson().toJson(message);
                        // A frame is the JSON byte count, a '#', then the JSON itself. For
                        // example, {"a":1} becomes 7#{"a":1}; the count does not include the
                        // prefix.
                        String str = json.getBytes().length + "#" + json;
                        try {
                            // Locks the logger so that frames from tasks running in parallel on
                            // the cached pool are written whole and not interleaved.
                            synchronized (JsonSocketLogger.this) {
                                DataOutputStream dataOutputStream = new DataOutputStream(JsonSocketLogger.this.socket.getOutputStream());
                                dataOutputStream.write(str.getBytes());
                                dataOutputStream.flush();
                            }
                        } catch (IOException e) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("\u6570\u636e\u4f20\u8f93\u5931\u8d25 ");
                            sb.append(str);
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void connect(String str, int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str, new Integer(i)}, this, changeQuickRedirect2, 1844657)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, this, changeQuickRedirect2, 1844657);
            return;
        }
        this.serverIp = str;
        this.serverPort = i;
        final String str2 = str;
        final int i2 = i;
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (JsonSocketLogger.this.socket != null && !JsonSocketLogger.this.socket.isClosed()) {
                        JsonSocketLogger.this.socket.close();
                        JsonSocketLogger.this.socket = null;
                    }
                    JsonSocketLogger.this.socket = new Socket(str2, i2);
                    // Set only after the Socket constructor has connected, so sendMessage starts
                    // queuing writes only once a socket is open.
                    JsonSocketLogger.this.connected = true;
                } catch (IOException e) {
                    JsonSocketLogger.this.socket = null;
                    StringBuilder sb = new StringBuilder();
                    sb.append("socket \u521d\u59cb\u5316\u5931\u8d25 serverIp: ");
                    sb.append(str2);
                    sb.append(" port: ");
                    sb.append(i2);
                    e.printStackTrace();
                }
            }
        });
    }
}
