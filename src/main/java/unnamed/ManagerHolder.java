/*
 * Lazily builds one shared MonitorReporter2 with double-checked locking, and volatile makes other
 * threads see the constructed instance.
 */
package unnamed;

public class ManagerHolder {
    public static volatile MonitorReporter2 instance;

    public static MonitorReporter2 getInstance() {
        if (instance == null) {
            synchronized (ManagerHolder.class) {
                if (instance == null) {
                    instance = new MonitorReporter2();
                }
            }
        }

        return instance;
    }
}
