/*
 * Pairs a page name with a fragment name and gives the pair value equality, so two instances
 * holding the same strings match as keys.
 */
package unnamed

class BundlePageNameItem(val pageName: String, val fragmentName: String) {

    override fun equals(other: Any?): Boolean {
        return if (other is BundlePageNameItem) {
            this === other || this.pageName == other.pageName && this.fragmentName == other.fragmentName
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Mixes both fields with multiplier 31, so equal pairs always hash alike, matching equals.
        return this.pageName.hashCode() * 31 + this.fragmentName.hashCode()
    }

    override fun toString(): String {
        return "BundlePageNameItem(pageName=" + this.pageName + ", fragmentName=" + this.fragmentName + ")"
    }
}
