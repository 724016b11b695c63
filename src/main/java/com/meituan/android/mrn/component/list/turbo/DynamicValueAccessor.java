/*
 * Reads one step of a key path out of a React Dynamic value. The key is parsed once in the
 * constructor so that the same accessor can index arrays or look up map entries.
 */
package com.meituan.android.mrn.component.list.turbo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.meituan.android.paladin.Paladin;

public class DynamicValueAccessor implements ValueAccessor<Dynamic> {
    public int indexKey;
    public boolean haveIndexKey;
    public String mapKey;

    static {
        Paladin.record(-3920867814136895712L);
    }

    /**
     * "3" gives index 3 and map key "3"; "-1" and "name" leave haveIndexKey false, so only map
     * lookups use them.
     */
    public DynamicValueAccessor(@NonNull String key) {
        mapKey = key;
        try {
            indexKey = Integer.parseInt(key);
            haveIndexKey = indexKey >= 0;
        } catch (Exception e) {
            haveIndexKey = false;
        }
    }

    @Override
    @Nullable
    public Dynamic value(@Nullable Dynamic value) {
        if (value == null) return null;
        ReadableType type = value.getType();
        if (type == ReadableType.Array && haveIndexKey) {
            return value.asArray().getDynamic(indexKey);
        } else if (type == ReadableType.Map) {
            return value.asMap().getDynamic(mapKey);
        } else if (type == ReadableType.Null) {
            return null;
        } else {
            throw new IllegalArgumentException("can't get property\"" + mapKey + "\" of type " + type.name());
        }
    }

}
