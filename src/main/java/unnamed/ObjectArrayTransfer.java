/*
 * Encodes arrays of reference types into a Parcel and rebuilds them, delegating each element to
 * the ParcelCodec that ParcelHandlerRegistry supplies. The layout is the component class name,
 * then the length, then for each element the handler's class name followed by that handler's
 * payload. readFromParcel must consume the fields in exactly this order.
 */
package unnamed;

import android.os.Parcel;

import com.android.meituan.multiprocess.exception.TypeTransferExecption;

import java.lang.reflect.Array;

public class ObjectArrayTransfer implements ParcelCodec {
    @Override
    public boolean canHandle(Object object) {
        if (object == null) {
            return false;
        }
        Class<?> clazz = object.getClass();
        // Arrays of primitives such as int[] are rejected, because the writer casts to Object[].
        return clazz.isArray() && !clazz.getComponentType().isPrimitive();
    }

    @Override
    public void writeToParcel(Object object, Parcel out) {
        //写入成员类型和数组长度
        Object objs[] = (Object[]) object;
        out.writeString(objs.getClass().getComponentType().getName());
        out.writeInt(objs.length);
        //按成员找到处理器并逐个打包
        for (int i = 0; i < objs.length; i++) {
            Object obj = objs[i];
            ParcelCodec handler = null;
            // Null elements go through the registered null serializer, so they still take a slot
            // and indices stay aligned.
            if (obj == null) {
                handler = ParcelHandlerRegistry.getHandler(NullParcelSerializer.class);
            } else {
                handler = ParcelHandlerRegistry.findHandlerFor(obj);
            }
            if (handler != null) {
                //先写入处理器类名, 再由处理器写入成员
                out.writeString(handler.getClass().getName());
                handler.writeToParcel(obj, out);
                continue;
            }
            com.android.meituan.multiprocess.b.b("writeToParcel, transfer(%s) not found" + obj.getClass().getName());
            // An element that no handler accepts aborts the whole write with
            // IllegalArgumentException.
            throw new IllegalArgumentException(TypeTransferExecption.getDescription(obj.getClass().getName()));
        }
    }

    @Override
    public Object readFromParcel(Parcel in) {
        //构建新数组
        Class<?> clazz = null;
        try {
            clazz = Class.forName(in.readString());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        int length = in.readInt();
        // Uses the named component class, so a String[] that was written comes back as a String[],
        // not an Object[].
        Object arr[] = (Object[]) Array.newInstance(clazz, length);
        //读取每个成员并解包
        for (int i = 0; i < length; i++) {
            String key = in.readString();
            // The stored handler name selects the codec that reads this element's payload.
            arr[i] = ParcelHandlerRegistry.readParcel(key, in);
        }
        return arr;
    }
}
