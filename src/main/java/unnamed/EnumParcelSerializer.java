/*
 * Serializes enum constants into a Parcel as two strings, the declaring class's name followed by
 * the constant's name, and rebuilds them by loading that class and looking up the name. canHandle
 * accepts any non-null enum instance. readFromParcel must read the two strings in the order
 * writeToParcel wrote them.
 */
package unnamed;

import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnumParcelSerializer implements ParcelCodec {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7738260954587235533L);
    }

    @Override
    public void writeToParcel(Object obj, Parcel parcel) {
        Object[] objArr = {obj, parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2803734)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2803734);
            return;
        }
        // A non-enum argument throws ClassCastException here; canHandle screens those out.
        // getDeclaringClass is used instead of getClass so that a constant with a body, which is a
        // subclass, still records the enum type itself.
        Enum enumValue = (Enum) obj;
        parcel.writeString(enumValue.getDeclaringClass().getName());
        parcel.writeString(enumValue.name());
    }

    @Override
    public Enum<?> readFromParcel(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7089340)) {
            return (Enum) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7089340);
        }
        try {
            // Arguments are evaluated left to right, so the first readString gives the class name
            // and the second the constant name, matching writeToParcel.
            return Enum.valueOf((Class) Class.forName(parcel.readString()), parcel.readString());
        } catch (Throwable th) {
            // Any failure, such as an unknown class or a name with no matching constant, is logged
            // and gives null instead of propagating.
            Logger10.logThrowable(th);
            return null;
        }
    }

    @Override
    public boolean canHandle(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2636752)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2636752)).booleanValue();
        }
        return obj != null && obj.getClass().isEnum();
    }
}
