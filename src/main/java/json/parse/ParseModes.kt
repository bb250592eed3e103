/*
 * Holds one shared TypedBundleFactory instance that the array readers use as their strict mode.
 */
package json.parse

import app.media.bundle.TypedBundleFactory

/** Modes of the array readers: requiredMode (type id 19) rethrows parse errors instead of yielding null. */
object ParseModes {
    @JvmField val requiredMode = TypedBundleFactory(19)
}
