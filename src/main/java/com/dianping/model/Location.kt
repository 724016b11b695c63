/*
 * Holds one immutable location snapshot and can be serialized through Serializable. It stores raw
 * and offset coordinates, two city ids, address parts, accuracy, source and a Wi-Fi MAC. As a data
 * class, its equality, hashCode, copy and toString are built from all sixteen constructor values.
 * The accessor functions and the latitude and longitude properties only return stored values, so
 * every way of reading a field gives the same result.
 */
package com.dianping.model

import com.meituan.android.paladin.Paladin
import java.io.Serializable

data class Location(val isPresent: Boolean,
               val lat: Double,
               val lng: Double,
               val offsetLat: Double,
               val offsetLng: Double,
               val addressCode: String,
               val dpCityId: Int,
               val mtCityId: Int,
               val country: String,
               val province: String,
               val city: String,
               val district: String,
               val address: String,
               val accuracy: Int,
               val source: String,
               val connWifiMac: String) : Serializable {

    // Alias of lat
    val latitude: Double
        get() = lat

    // Alias of lng
    val longitude: Double
        get() = lng

    /**
     * This can sit beside the accuracy property because that property's JVM getter is getAccuracy,
     * so the names do not clash.
     */
    fun accuracy(): Int {
        return accuracy
    }

    fun address(): String {
        return address
    }

    /**
     * Returns the same lat value as the latitude property; the function compiles to latitude() and
     * the property to getLatitude().
     */
    fun latitude(): Double {
        return lat
    }

    fun longitude(): Double {
        return lng
    }

    /**
     * Returns the stored offsetLat unchanged; nothing here derives it from lat.
     */
    fun offsetLatitude(): Double {
        return offsetLat
    }

    fun offsetLongitude(): Double {
        return offsetLng
    }

    companion object {
        init {
            // Runs once at class load, not once per instance.
            Paladin.c(-7481952800664521424L)
        }
    }

}
