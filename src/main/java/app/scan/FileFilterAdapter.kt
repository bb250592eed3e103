/*
 * Filters directory listings by one of two rules chosen by mode, both decided from the parent
 * directory and the bare filename.
 */
package app.scan

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern
import filter.FileFilterSpec

// Mode 0 applies a FileFilterSpec; any other mode matches the name against a Pattern.
class FileFilterAdapter(private val target: Any, private val mode: Int) : FilenameFilter {
    override fun accept(directory: File, filename: String): Boolean {
        return when (mode) {
            0 -> {
                // The cast throws ClassCastException unless mode and target agree, so mode 0 needs
                // a FileFilterSpec and any other mode needs a Pattern.
                val spec = target as FileFilterSpec
                if (spec.filters.isNotEmpty()) {
                    // Nested filters combine as AND: the first one that rejects returns false, and
                    // later ones are not called.
                    for (nested in spec.filters) {
                        if (!nested.accept(directory, filename)) return false
                    }
                }
                if (!spec.includeHidden && directory.isHidden) return false

                // dirsOnly is checked first, so it wins when both flags are set, and it tries only
                // the name and suffix matchers.
                val matches = when {
                    spec.dirsOnly -> {
                        if (directory.isFile) return false
                        FileFilterSpec.matchesName(spec, filename) || FileFilterSpec.matchesSuffix(spec, filename)
                    }
                    spec.filesOnly -> {
                        if (directory.isDirectory) return false
                        FileFilterSpec.matchesGlob(spec, filename) ||
                            FileFilterSpec.matchesName(spec, filename) ||
                            FileFilterSpec.matchesSuffix(spec, filename) ||
                            FileFilterSpec.matchesPath(spec, directory.absolutePath)
                    }
                    else -> {
                        FileFilterSpec.matchesGlob(spec, filename) ||
                            FileFilterSpec.matchesName(spec, filename) ||
                            FileFilterSpec.matchesSuffix(spec, filename) ||
                            FileFilterSpec.matchesPath(spec, directory.absolutePath)
                    }
                }
                matches
            }
            else -> {
                val pattern = target as Pattern
                // matches() needs the whole filename to match: a Pattern of "log" rejects "a.log",
                // while ".*\.log" accepts it.
                pattern.matcher(filename).matches()
            }
        }
    }
}
