/*
 * Reports a change in a call session's membership as three long arrays, deleted, added and current
 * ids, followed by sid. marshall stamps uri 0xc000b and pushes the arrays and sid in that order.
 * unmarshall pops them in the same order after the base decode. Arrays pass through the setters
 * and getters by reference, with no copying. Each method with a PatchProxy check runs the
 * dispatched call instead of its body when a redirect is registered against changeQuickRedirect.
 */
package com.sankuai.xm.proto.call;

import java.util.Arrays;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PCallMemberChange extends ProtoPacket {

    /**
     * Static hook shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This and the other arrays are null until set or decoded, since the constructor assigns
     * nothing.
     */
    private long[] deleteUids;

    private long[] addUids;

    private long[] currentUids;
    private String sid;

    public PCallMemberChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f58be826b4f4425632c20c62b4487562", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f58be826b4f4425632c20c62b4487562", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5826ff8b6afd26de436e1608b6f2934", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5826ff8b6afd26de436e1608b6f2934", new Class[0], byte[].class);
        }
        // The uri is set on every marshall call before the arrays are written.
        setUri(0xc000b);
        // The three arrays must go out in the order delete, add, current. unmarshall pops them in
        // that order, so swapping two here would swap the lists on decode.
        pushInt64Array(getDeleteUids());
        pushInt64Array(getAddUids());
        pushInt64Array(getCurrentUids());
        // This reads the field directly, which is the same value getSid returns.
        pushString16(sid);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "c65dba3426211f1352bb59496b3d6c68", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "c65dba3426211f1352bb59496b3d6c68", new Class[]{byte[].class}, Void.TYPE);
            // Prevents the normal decode from running after a redirected one.
            return;
        }
        // The base decode runs first, then each array and sid is popped in push order.
        super.unmarshall(body);
        setDeleteUids(popInt64Array());
        setAddUids(popInt64Array());
        setCurrentUids(popInt64Array());
        setSid(popString16());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4aa4f451666b82dc1e60548116567ec6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4aa4f451666b82dc1e60548116567ec6", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PCallMemberChange{");
        // Arrays.toString prints "null" for an unset array and "[]" for an empty one.
        sb.append("deleteUids=").append(Arrays.toString(getDeleteUids()));
        sb.append(", addUids=").append(Arrays.toString(getAddUids()));
        sb.append(", currentUids=").append(Arrays.toString(getCurrentUids()));
        sb.append(",sid=").append(getSid());
        sb.append('}');
        return sb.toString();
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long[] getDeleteUids() {
        return deleteUids;
    }

    /**
     * The array is stored as given, so later edits by the caller show up in the next marshall.
     */
    public void setDeleteUids(long[] deleteUids) {
        this.deleteUids = deleteUids;
    }

    public long[] getAddUids() {
        return addUids;
    }

    public void setAddUids(long[] addUids) {
        this.addUids = addUids;
    }

    public long[] getCurrentUids() {
        return currentUids;
    }

    /**
     * Stored by reference, with no check against the added or deleted lists.
     */
    public void setCurrentUids(long[] currentUids) {
        this.currentUids = currentUids;
    }
}
