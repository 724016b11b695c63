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
        // Each call builds a new list, so callers can change the result without altering later
        // defaults.
        return ArrayList<TableTypeInfo>().apply {
            add(
                TableTypeInfo(
                    minSize = 1,
                    maxSize = 2,
                    name = "小桌",
                    codeList = "A",
                    priority = 1,
                    status = 1
                )
            )
            add(
                TableTypeInfo(
                    minSize = 3,
                    maxSize = 4,
                    name = "中桌",
                    codeList = "B",
                    priority = 2,
                    status = 1
                )
            )
            add(
                TableTypeInfo(
                    minSize = 5,
                    maxSize = 8,
                    name = "大桌",
                    codeList = "C",
                    priority = 3,
                    status = 1
                )
            )
            // This entry and the next set no status, so they take whatever default TableTypeInfo
            // declares.
            add(
                TableTypeInfo(
                    minSize = 9,
                    maxSize = 12,
                    name = "特大桌",
                    codeList = "D",
                    priority = 4
                )
            )
            // Its 1 to 10 size range overlaps every other type, so size ranges here are not
            // exclusive.
            add(
                TableTypeInfo(
                    minSize = 1,
                    maxSize = 10,
                    name = "包间",
                    codeList = "E",
                    priority = 5
                )
            )
        }
    }

    //获取默认桌型信息的JsonString形式
    fun getDefaultTableTypeInfoString(): String {
        // Serializes a freshly built list with the shared myGson instance.
        return myGson().toJson(getDefaultTableTypeInfoList()).toString()
    }
}
