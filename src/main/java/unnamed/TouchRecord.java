package unnamed;

/**
 * One touch the user made: raw screen position, the class of the view touched and its id. Written
 * into the behaviour token as "(x,y,view,id)".
 */
public class TouchRecord implements Recyclable {
    public static ObjectPool2<TouchRecord> pool = new ObjectPool2<>(15);

    public float x;
    public float y;
    public String viewName;
    public int viewId;

    public TouchRecord(float x, float y, String viewName, int viewId) {
        this.x = x;
        this.y = y;
        this.viewName = viewName;
        this.viewId = viewId;
    }

    public static TouchRecord obtain(float x, float y, String viewName, int viewId) {
        TouchRecord record = pool.acquire();
        if (record == null) {
            return new TouchRecord(x, y, viewName, viewId);
        }
        record.x = x;
        record.y = y;
        record.viewName = viewName;
        record.viewId = viewId;
        return record;
    }

    @Override
    public void recycle() {
        x = 0;
        y = 0;
        viewName = null;
        viewId = 0;
        pool.release(this);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + viewName + "," + viewId + ")";
    }
}
