package unnamed

/**
 * The provider of the rows of a cell group (MidPromotionAgent): the default row step, each row
 * made as a plain BaseItemSection holding one display node per item the row shows.
 */
class MidPromotionAgentCell : ProcessorRegistry3()
