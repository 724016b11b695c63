package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The location source of a map under its named form (see {@link a}). */
public interface LocationSource extends a {
}
