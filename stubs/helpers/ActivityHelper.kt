// Stand-in for a layout engine's parsing-error factories (one ParsingException per kind of failure) and view release.
package helpers

import org.json.JSONArray
import org.json.JSONObject
import schema.ParsingException

object ActivityHelper {
    private fun at(json: Any, key: String) = "'$key' at path '${json.toString().take(100)}'"

    @JvmStatic fun missingValue(key: String, json: JSONObject) = ParsingException("Value for key ${at(json, key)} is missing")
    @JvmStatic fun typeMismatch(json: JSONObject, key: String, value: Any?) =
        ParsingException("Value '$value' for key ${at(json, key)} has wrong type ${value?.javaClass?.name}")
    @JvmStatic fun invalidValue(json: JSONObject, key: String, value: Any?) = ParsingException("Value '$value' for key ${at(json, key)} is not valid")
    @JvmStatic fun resolveFailed(json: JSONObject, key: String, value: Any?, cause: Exception) =
        ParsingException("Value '$value' for key ${at(json, key)} could not be resolved", cause)
    @JvmStatic fun dependencyFailed(json: JSONObject, key: String, cause: ParsingException) =
        ParsingException("Value for key ${at(json, key)} is failed to create", cause)
    @JvmStatic fun requiredValueMissing(json: JSONObject, key: String) = ParsingException("Required value for key ${at(json, key)} is missing")
    @JvmStatic fun itemTypeMismatch(value: Any?, key: String, array: JSONArray, index: Int) =
        ParsingException("Value '$value' at $index position of ${at(array, key)} has wrong type ${value?.javaClass?.name}")
    @JvmStatic fun invalidItem(value: Any?, key: String, array: JSONArray, index: Int) =
        ParsingException("Value '$value' at $index position of ${at(array, key)} is not valid")
    @JvmStatic fun itemResolveFailed(array: JSONArray, key: String, index: Int, value: Any?, cause: Exception) =
        ParsingException("Value '$value' at $index position of ${at(array, key)} could not be resolved", cause)
    /** Releases the view and, depth first, every view under it. */
    @JvmStatic fun releaseView(visitor: divview.ReleaseViewVisitor, view: android.view.View) {
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) releaseView(visitor, view.getChildAt(i))
        visitor.release(view)
    }
}
