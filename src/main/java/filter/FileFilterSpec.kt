/*
 * Holds the sets that a filter checks names and paths against. Each static matcher answers true
 * when any entry of its own set matches, so an empty set never matches.
 */
package filter

import java.io.FilenameFilter
import java.nio.file.FileSystems
import java.nio.file.Paths

/** What a FileFilterAdapter accepts; [mode] 1 takes directories only, 2 files only, else both. */
class FileFilterSpec(mode: Int) {
    var recursive = false
    var includeHidden = true
    val dirsOnly = mode == 1
    val filesOnly = mode == 2
    /** File extensions, without the dot. */
    val types: MutableSet<String> = HashSet()
    val names: MutableSet<String> = HashSet()
    val globs: MutableSet<String> = HashSet()
    val paths: MutableSet<String> = HashSet()
    val filters: List<FilenameFilter> = ArrayList()

    companion object {
        // Exact and case-sensitive.
        fun matchesName(spec: FileFilterSpec, name: String) = name in spec.names

        // Case-insensitive, and the dot is required: with "jpg" in types, "A.JPG" matches but a
        // file named just "jpg" does not.
        fun matchesSuffix(spec: FileFilterSpec, name: String) = spec.types.any { name.endsWith(".$it", true) }

        fun matchesGlob(spec: FileFilterSpec, name: String) =
            spec.globs.any { FileSystems.getDefault().getPathMatcher("glob:$it").matches(Paths.get(name)) }

        // Plain prefix test, so "/a/b" also matches "/a/bc".
        fun matchesPath(spec: FileFilterSpec, path: String) = spec.paths.any { path.startsWith(it) }
    }
}
