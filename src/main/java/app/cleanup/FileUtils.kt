package app.cleanup

import com.example.clean.MyApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * function : provide utility methods for formatting file size, date, and resource strings
 */
object FileUtils {
    /**
     * get formatted string of memory size
     *
     * @param size memory size
     * @return String of formatted result
     */
    fun formatSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var sizeD = size.toDouble()
        var unitIndex = 0
        // The size is divided by 1024 until it is below 1024 or the unit reaches TB. For example,
        // 1536 gives 1.50 KB, and 2048 TB stays 2048.00 TB. Negative sizes stay in B.
        while (sizeD >= 1024 && unitIndex < units.size - 1) {
            sizeD /= 1024
            unitIndex++
        }
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f %s", sizeD, units[unitIndex])
    }

    /**
     * get formatted size in parts
     *
     * @return pair of formatted size and unit
     */
    fun formatSizeParts(size: Long): Pair<String, String> {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var sizeD = size.toDouble()
        var unitIndex = 0
        while (sizeD >= 1024 && unitIndex < units.size - 1) {
            sizeD /= 1024
            unitIndex++
        }
        // The units follow the same rule as formatSize, with the number and unit returned
        // separately.
        val sizeStr = String.format("%.2f", sizeD)
        val unitStr = String.format("%s", units[unitIndex])
        return Pair(sizeStr, unitStr)
    }

    /**
     * get formatted date string
     *
     * @param timestamp long timestamp
     * @return String of formatted result
     */
    fun formatDate(timestamp: Long): String {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe. It uses the
        // default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }

    fun getResourceString(resourceId: Int): String {
        return MyApplication.getContext().getString(resourceId)
    }

    /**
     * 每个规则循环匹配
     */
    fun matchesAnyRegex(filePath: String, list: ArrayList<String>): Boolean {
        if (list.isEmpty()) {
            return false // 如果规则列表为空，直接返回 false
        }
        for (regex in list) {
            // Each pattern is recompiled on every call, and an invalid one throws
            // PatternSyntaxException. matches() needs the whole path to match.
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(filePath)
            if (matcher.matches()) {
                return true  // 一旦匹配成功就返回true
            }
        }
        return false  // 循环结束后仍无匹配项，则返回false
    }
}
