/*
 * Reads typed fields out of a ByteBuffer-backed table inherited from FlatTable. Each getter passes
 * a fixed slot number to offset, and a result of 0 means the field is absent, so the getter
 * returns a default of 0, 0.0F or null. Scalars and strings are read at o plus bbPos, while vector
 * fields go through readVector with elements 4 bytes apart, and each vector has a matching
 * getVectorLength method that callers use to bound the index. Nested records are never allocated
 * here: the caller passes an object, which is reinitialised onto the same buffer. Every method
 * first gives PatchProxy the chance to take the call over, using the shared changeQuickRedirect
 * and the method's own numeric id.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

/**
 * Flat buffer table. Each getter reads the field stored at the given vtable offset,
 * or returns the default when the field is absent.
 */
public final class ByteTable extends FlatTable {
    /**
     * Shared by all instances; each method copies it into a local and hands it to
     * PatchProxy.isSupport and accessDispatch together with that method's fixed id, so the
     * redirect check and the dispatch see the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is initialised, before any instance method can run; the long
        // argument is passed through unchanged.
        com.meituan.android.paladin.a.c(489481065339893843L);
    }

    /**
     * When PatchProxy reports support for this id, the body is skipped and the dispatched result
     * is unboxed from Float; otherwise the field is read from the buffer.
     */
    public float getFloat44() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1878319)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1878319);
        }
        // The argument to offset is the field's slot number, not a byte position; the position of
        // the stored value comes back in o, relative to bbPos.
        int o = offset(44);
        // For example, if offset(44) returns 8 and bbPos is 100, the float is read from absolute
        // position 108; an absent field yields 0.0F, which callers cannot tell apart from a stored
        // 0.0F.
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    public int getInt34() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13729140)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13729140);
        }
        int o = offset(34);
        // Same pattern as the float getters, but reads four bytes as an int with the buffer's byte
        // order; absent gives 0.
        return o != 0 ? bb.getInt(o + bbPos) : 0;
    }

    public String getString30() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8932661)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8932661);
        }
        int o = offset(30);
        // Strings are the only scalar-like getters with a null default, so callers must check for
        // null rather than for an empty string.
        return o != 0 ? string(o + bbPos) : null;
    }

    public float getFloat32() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9917636)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9917636);
        }
        int o = offset(32);
        // Slots 44, 48 and 50 are read the same way; only the slot number differs between these
        // float getters.
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    public int getInt28() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3254404)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3254404);
        }
        int o = offset(28);
        // The int is read at o plus bbPos; slot 28 absent means 0 is returned without touching the
        // buffer.
        return o != 0 ? bb.getInt(o + bbPos) : 0;
    }

    public float getFloat48() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2101852)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2101852);
        }
        int o = offset(48);
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    public float getFloat50() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10981706)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10981706);
        }
        int o = offset(50);
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    public String getString24() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8077796)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8077796);
        }
        int o = offset(24);
        return o != 0 ? string(o + bbPos) : null;
    }

    public float getFloat26() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1516512)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1516512);
        }
        int o = offset(26);
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    /**
     * The caller supplies obj so that walking a vector reuses one BufferTable instead of
     * allocating a new one per element.
     */
    public BufferTable getTable60(BufferTable obj, int j) {
        Object[] os = {obj, new Integer(j)};
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7271732)) {
            return (BufferTable) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7271732);
        }
        int o = offset(60);
        // Element j's entry lies j * 4 bytes past the start returned by readVector; indirect
        // follows the reference stored there and obj is repositioned onto the same bb. With a
        // start of 200 and j = 2, the entry read is at 208. When slot 60 is absent, null is
        // returned and obj is left as it was.
        return o != 0 ? obj.reinit(indirect(readVector(o) + j * 4), bb) : null;
    }

    public int getVectorLength60() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 892897)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 892897);
        }
        // Uses the same slot as getTable60, so the count describes the vector that getTable60
        // indexes into; j there should lie in 0 to this value minus 1.
        int o = offset(60);
        // An absent vector reports length 0, so a loop bounded by this value never calls the
        // element getter.
        return o != 0 ? readVectorLength(o) : 0;
    }

    public int getIntElement70(int j) {
        Object[] os = {new Integer(j)};
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13534326)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13534326);
        }
        int o = offset(70);
        // No bbPos is added here, because readVector's result is used directly as the buffer
        // position; the element is read inline with no indirect step, unlike the table vectors.
        // The method does not compare j with getVectorLength70.
        return o != 0 ? bb.getInt(readVector(o) + j * 4) : 0;
    }

    public int getVectorLength70() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10448852)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10448852);
        }
        int o = offset(70);
        // Bounds the index for getIntElement70, since both read slot 70.
        return o != 0 ? readVectorLength(o) : 0;
    }

    public int getInt16() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 335065)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 335065);
        }
        int o = offset(16);
        // Absent slot 16 returns 0; a stored value is read at o plus bbPos.
        return o != 0 ? bb.getInt(o + bbPos) : 0;
    }

    public float getFloat62() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15025640)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15025640);
        }
        int o = offset(62);
        // Float at slot 62, with 0.0F when absent.
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    public String getString64() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3245072)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3245072);
        }
        int o = offset(64);
        // Returns null when slot 64 is absent; otherwise string resolves the string referenced at
        // o plus bbPos.
        return o != 0 ? string(o + bbPos) : null;
    }

    public float getFloat56() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9477143)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9477143);
        }
        int o = offset(56);
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    public String getString10() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7650076)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7650076);
        }
        int o = offset(10);
        // Slot 10 is the lowest slot any getter here reads.
        return o != 0 ? string(o + bbPos) : null;
    }

    public String getString12() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3754064)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3754064);
        }
        int o = offset(12);
        return o != 0 ? string(o + bbPos) : null;
    }

    public String getString58() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12874770)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12874770);
        }
        int o = offset(58);
        // Same null-when-absent rule as the other string getters.
        return o != 0 ? string(o + bbPos) : null;
    }

    public String getString66() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3614203)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3614203);
        }
        int o = offset(66);
        return o != 0 ? string(o + bbPos) : null;
    }

    public float getFloatElement68(int j) {
        Object[] os = {new Integer(j)};
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8698132)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8698132);
        }
        int o = offset(68);
        // Float elements are 4 bytes wide like the int elements, so element j sits at the vector
        // start plus j * 4; for j = 3 that is 12 bytes in.
        return o != 0 ? bb.getFloat(readVector(o) + j * 4) : 0.0F;
    }

    public int getVectorLength68() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2746028)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2746028);
        }
        int o = offset(68);
        // Bounds j for getFloatElement68 over the same slot 68.
        return o != 0 ? readVectorLength(o) : 0;
    }

    /**
     * Returns this so that getters on other tables can reposition and hand back an object in one
     * expression, as getTable60 does with BufferTable.
     */
    public ByteTable reinit(int _i, ByteBuffer _bb) {
        Object[] os = {new Integer(_i), _bb};
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4731524)) {
            return (ByteTable) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4731524);
        }
        // Delegates to __reset rather than to __init directly, so a patch registered on __reset
        // also applies to calls made through reinit.
        __reset(_i, _bb);
        return this;
    }

    /**
     * Each of the three layers, reinit, __reset and __init, performs its own PatchProxy check.
     */
    public void __reset(int _i, ByteBuffer _bb) {
        Object[] os = {new Integer(_i), _bb};
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4016999)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4016999);
            // The return is needed because the method is void: without it the dispatched call
            // would be followed by a second, unpatched __init.
            return;
        }
        // __init is inherited; after this call offset, string and the vector helpers resolve
        // positions against the new _i and _bb.
        __init(_i, _bb);
    }

    public int getInt14() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2169659)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2169659);
        }
        int o = offset(14);
        return o != 0 ? bb.getInt(o + bbPos) : 0;
    }

    /**
     * Same reuse contract as getTable60: obj is repositioned and returned, or null is returned
     * when slot 18 is absent.
     */
    public RecordStruct getRecord18(RecordStruct obj, int j) {
        Object[] os = {obj, new Integer(j)};
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3208382)) {
            return (RecordStruct) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3208382);
        }
        int o = offset(18);
        // Entry j of the vector is a 4-byte reference, followed by indirect before obj is
        // reinitialised.
        return o != 0 ? obj.reinit(indirect(readVector(o) + j * 4), bb) : null;
    }

    public int getVectorLength18() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9932962)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9932962);
        }
        int o = offset(18);
        // Element count for getRecord18; it reads slot 18 just as the element getter does.
        return o != 0 ? readVectorLength(o) : 0;
    }

    public UnionValue getUnion22(UnionValue obj, int j) {
        Object[] os = {obj, new Integer(j)};
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9825302)) {
            return (UnionValue) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9825302);
        }
        int o = offset(22);
        // Union elements are resolved the same way as records: reference at the start plus j * 4,
        // followed by indirect, then obj.reinit onto the shared buffer.
        return o != 0 ? obj.reinit(indirect(readVector(o) + j * 4), bb) : null;
    }

    public int getVectorLength22() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2582221)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2582221);
        }
        int o = offset(22);
        // Bounds j for getUnion22.
        return o != 0 ? readVectorLength(o) : 0;
    }

    public RecordStruct getRecord20(RecordStruct obj, int j) {
        Object[] os = {obj, new Integer(j)};
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7714876)) {
            return (RecordStruct) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7714876);
        }
        int o = offset(20);
        // Slot 20 holds a second RecordStruct vector, separate from slot 18.
        return o != 0 ? obj.reinit(indirect(readVector(o) + j * 4), bb) : null;
    }

    public int getVectorLength20() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6855667)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6855667);
        }
        int o = offset(20);
        // Bounds j for getRecord20.
        return o != 0 ? readVectorLength(o) : 0;
    }

    public int getInt40() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11900473)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11900473);
        }
        int o = offset(40);
        // Int at slot 40; absent gives 0.
        return o != 0 ? bb.getInt(o + bbPos) : 0;
    }

    public float getFloat54() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2273724)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2273724);
        }
        int o = offset(54);
        // Slots 52 and 54 are read independently, so either can be present without the other.
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    public float getFloat52() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5058759)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5058759);
        }
        int o = offset(52);
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    public String getString36() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10132467)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10132467);
        }
        int o = offset(36);
        // Null when slot 36 is absent.
        return o != 0 ? string(o + bbPos) : null;
    }

    public float getFloat38() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16057268)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16057268);
        }
        int o = offset(38);
        // Float at slot 38, 0.0F when absent.
        return o != 0 ? bb.getFloat(o + bbPos) : 0.0F;
    }

    public int getInt46() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1027938)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1027938);
        }
        int o = offset(46);
        // Int at slot 46, read at o plus bbPos.
        return o != 0 ? bb.getInt(o + bbPos) : 0;
    }

    public String getString42() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ByteTable.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15710508)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15710508);
        }
        int o = offset(42);
        // Last string getter; like the others it returns null rather than an empty string when the
        // field is missing.
        return o != 0 ? string(o + bbPos) : null;
    }
}
