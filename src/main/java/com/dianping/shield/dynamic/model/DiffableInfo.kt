package com.dianping.shield.dynamic.model

/**
 * A piece of a dynamic module's model that painting compares with the one painted before, so
 * only what changed is painted again.
 */
interface DiffableInfo
