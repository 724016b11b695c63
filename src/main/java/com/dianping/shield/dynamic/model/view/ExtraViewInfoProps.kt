/*
 * Contract that adds a nullable interaction flag to the fixed-margin properties.
 */
package com.dianping.shield.dynamic.model.view

interface ExtraViewInfoProps : FixedMarginViewInfoProps {
    var userInteractionEnabled: Boolean?
}
