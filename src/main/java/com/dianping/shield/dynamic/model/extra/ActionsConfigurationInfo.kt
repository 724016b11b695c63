package com.dianping.shield.dynamic.model.extra

/**
 * The swipe actions on one side of a cell, in order; whether a full swipe runs the first one
 * stays null when the config leaves it out.
 */
class ActionsConfigurationInfo(var actions: ArrayList<ContextualAction>) {
    var performsFirstActionWithFullSwip: Boolean? = null
}
