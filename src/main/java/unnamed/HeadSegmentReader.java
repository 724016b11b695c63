/*
 * Reads the readable bytes of the first segment of an okio Buffer by reflection on its private
 * head field and on Segment's data, pos, limit and next fields. The constructor looks these fields
 * up once and makes them accessible. readHeadBytes then reads them from a given buffer and copies
 * the range from pos to limit into a new array. A failed lookup leaves a field null, and a failed
 * read makes readHeadBytes return null, so callers must handle null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

import okio.Buffer;

public class HeadSegmentReader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Field bufferHeadField;
    public Class segmentClass;
    public Field dataField;
    public Field posField;
    public Field limitField;
    public Field nextField;

    public HeadSegmentReader() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 221406)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 221406);
            return;
        }
        try {
            bufferHeadField = Buffer.class.getDeclaredField("head");
            bufferHeadField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Without the head field, the Segment lookups are skipped and every later read returns
        // null.
        if (bufferHeadField == null) {
            return;
        }
        try {
            segmentClass = Class.forName("okio.Segment");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (segmentClass == null) {
            return;
        }
        try {
            dataField = segmentClass.getDeclaredField("data");
            posField = segmentClass.getDeclaredField("pos");
            limitField = segmentClass.getDeclaredField("limit");
            // readHeadBytes copies only the head segment. next is not followed, so bytes held in
            // later segments are not returned.
            nextField = segmentClass.getDeclaredField("next");
            dataField.setAccessible(true);
            posField.setAccessible(true);
            limitField.setAccessible(true);
            nextField.setAccessible(true);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public ByteSlice readHeadBytes(Buffer buffer) {
        Object[] args = {buffer};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8080826)) {
            return (ByteSlice) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8080826);
        }
        // If any of these lookups failed, readHeadBytes returns null for every buffer.
        if (dataField == null || posField == null || limitField == null || nextField == null) {
            return null;
        }
        if (buffer == null) {
            return null;
        }
        Object head = null;
        try {
            head = bufferHeadField.get(buffer);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (head == null) {
            return null;
        }
        if (!segmentClass.isInstance(head)) {
            return null;
        }
        byte[] data;
        int pos = 0;
        int limit = 0;
        try {
            data = (byte[]) dataField.get(head);
            limit = limitField.getInt(head);
            pos = posField.getInt(head);
        } catch (IllegalAccessException e) {
            data = null;
        }
        if (data == null){
            return null;
        }
        // Example: pos 3 and limit 10 give len 7, a copy of data[3] through data[9]. A segment
        // whose pos equals its limit returns null.
        int off = pos;
        int len = limit - pos;
        if (len <= 0) {
            return null;
        }
        // The copy leaves the buffer's array and positions untouched, so nothing is consumed from
        // the buffer.
        byte[] bytes = new byte[len];
        System.arraycopy(data, off, bytes, 0, len);
        return new ByteSlice(bytes, len);
    }
}
