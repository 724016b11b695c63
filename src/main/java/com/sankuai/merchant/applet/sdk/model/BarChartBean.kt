/*
 * Carries one named series of bar items across a Parcel; CREATOR rebuilds it through the Parcel
 * constructor, which reads the name and then the items in the order writeToParcel writes them.
 */
package com.sankuai.merchant.applet.sdk.model

import android.os.Parcel
import android.os.Parcelable

class BarChartBean(
    @JvmField var name: String,
    @JvmField var element: List<BarChartItemBean>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BarChartBean> {
        override fun createFromParcel(source: Parcel): BarChartBean {
            return BarChartBean(source)
        }

        override fun newArray(size: Int): Array<BarChartBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Throws if either read yields null, since both reads are asserted non-null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.createTypedArrayList(BarChartItemBean)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.let {
            it.writeString(name)
            it.writeTypedList(element)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
