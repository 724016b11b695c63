package unnamed

/**
 * A step of the node pipeline. The pipeline hands each step its arguments through handle; a
 * step takes the arguments of its kind and lets the others pass on down the chain.
 */
abstract class Processor2 : EventHandler3()
