/*
 * Carries one bar's label, value and tag across a Parcel; CREATOR rebuilds it through the Parcel
 * constructor, whose three reads follow the write order in writeToParcel.
 */
package com.sankuai.merchant.applet.sdk.model

import android.os.Parcel
import android.os.Parcelable

class BarChartItemBean(
    @JvmField var label: String?,
    @JvmField var value: Double?,
    @JvmField var tag: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BarChartItemBean> {
        override fun createFromParcel(source: Parcel): BarChartItemBean {
            return BarChartItemBean(source)
        }

        override fun newArray(size: Int): Array<BarChartItemBean?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.let {
            it.writeString(label)
            // A null value is written as 0.0, so after a round trip value is never null and a
            // missing value reads back as 0.0.
            it.writeDouble(value ?: 0.0)
            it.writeString(tag)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
