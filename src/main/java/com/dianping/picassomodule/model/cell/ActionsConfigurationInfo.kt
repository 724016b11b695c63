/*
 * Builds a cell's swipe-action configuration from JSON: each object in the "actions" array becomes
 * a ContextualAction, in array order, and a top-level flag is copied onto the result.
 */
package com.dianping.picassomodule.model.cell

import com.dianping.picassomodule.model.queryBoolean
import com.dianping.picassomodule.model.queryInt
import com.dianping.picassomodule.model.queryJSONArray
import com.dianping.picassomodule.model.queryJSONObject
import com.dianping.picassomodule.model.queryString
import com.dianping.shield.dynamic.model.extra.ActionsConfigurationInfo
import com.dianping.shield.dynamic.model.extra.ContextualAction
import org.json.JSONObject

fun JSONObject.toActionsConfigurationInfo(): ActionsConfigurationInfo {
    val actionsList = ArrayList<ContextualAction>()
    val actionArray = queryJSONArray("actions")
    if (actionArray != null) {
        var index = 0
        val size = actionArray.length()
        while (index < size) {
            // Null or non-object entries are skipped, so the list can be shorter than the array; a
            // missing "actions" array gives an empty list.
            val action = actionArray.queryJSONObject(index)
            if (action != null)
                actionsList.add(action.toContextualAction())
            index++
        }
    }
    val result = ActionsConfigurationInfo(
            actionsList
    )
    result.performsFirstActionWithFullSwip = queryBoolean("performsFirstActionWithFullSwipe")
    return result
}

fun JSONObject.toContextualAction():ContextualAction{
    val result = ContextualAction()
    // The title defaults to an empty string, while the other fields stay null when their key is
    // absent; the "actionCallBack" string is stored as onAction.
    result.title = queryString("title") ?: ""
    result.style = queryInt("style")
    result.backgroundColor = queryString("backgroundColor")
    result.imageBase64 = queryString("imageBase64")
    result.onAction = queryString("actionCallBack")
    return result
}
