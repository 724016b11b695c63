/*
 * Holds a mutable, nullable map of Serializable arguments keyed by string.
 */
package unnamed

import java.io.Serializable

interface ShieldArgumentsHolder {
    var shieldArguments: HashMap<String, Serializable>?
}
