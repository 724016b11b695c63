package unnamed

/**
 * Combines several feature interfaces into one.
 */
interface CompositeFeatures :
        PageFeature,
        ExposeActionCallback,
        PageDividerThemeSetter,
        AgentFinder,
        HostFeature,
        CellFeature,
        ShieldArgumentsHolder,
        FrozenInfoHandler
