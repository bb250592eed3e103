// Stand-in for a utility that builds objects from a list of bundles.
package parcels

import android.os.Bundle
import collect.RegularImmutableSequence
import media.BundleCreator

object BundleListUtil {
    @JvmStatic
    fun <T> fromBundleList(creator: BundleCreator<T>, bundles: List<Bundle>): RegularImmutableSequence<T> =
        RegularImmutableSequence(bundles.map { creator.fromBundle(it) })
}
