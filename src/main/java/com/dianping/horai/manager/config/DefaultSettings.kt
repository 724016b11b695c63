/*
 * Holds hard-coded fallback values: the queue entry status and five default table types, which can
 * also be returned as a JSON string through myGson.
 */
package com.dianping.horai.manager.config

import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.utils.myGson

//每一些公共配置，给一些默认值
class DefaultSettings {
    //获取排队入口开启值，默认是（1）开启
    fun getPaiduiEntryStatusCode(): Int {
        return 1
    }


    //获取默认桌型信息
    fun getDefaultTableTypeInfoList(): ArrayList<TableTypeInfo> {
        return ArrayList<TableTypeInfo>().apply {
            add(
                TableTypeInfo(1, 2, "小桌", "A", 1, 1)
            )
            add(
                TableTypeInfo(3, 4, "中桌", "B", 2, 1)
            )
            add(
                TableTypeInfo(5, 8, "大桌", "C", 3, 1)
            )
            // This row and the next pass only five constructor arguments, unlike the three rows
            // above.
            add(
                TableTypeInfo(9, 12, "特大桌", "D", 4)
            )
            add(
                TableTypeInfo(1, 10, "包间", "E", 5)
            )
        }
    }

    //获取默认桌型信息的JsonString形式
    fun getDefaultTableTypeInfoString(): String {
        // Builds a new list on each call and serializes it, so the JSON always reflects the five
        // rows above.
        return myGson().toJson(getDefaultTableTypeInfoList()).toString()
    }
}
