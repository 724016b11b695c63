/*
 * Backs ValueSlots: registers or unregisters them, reports whether one has a value, returns it.
 */
package com.meituan.android.mrn.utils.config;

public interface IConfigHandler<V extends ValueSlot> {
    void register(V valueSolt);

    void unregister(V valueSolt);


    Object getValue(V valueSolt);

    boolean existsValue(V valueSolt);


}
