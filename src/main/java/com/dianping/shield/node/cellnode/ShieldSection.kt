package com.dianping.shield.node.cellnode

/**
 * The section of a cell under its full name.
 */
typealias ShieldSection = b
