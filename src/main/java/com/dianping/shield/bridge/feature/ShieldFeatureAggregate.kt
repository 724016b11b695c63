/*
 * Gathers the page-level contracts, from agent lookup to divider theming, into one interface that
 * declares no members of its own.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.feature.ShieldPageFeature

interface ShieldFeatureAggregate :
        AgentLocator,
        ShieldController,
        ExposeController,
        PersistenceInfoSetter,
        ShieldArgumentsHolder,
        BaseLoader,
        PageDividerThemer,
        ShieldPageFeature {
}
