/*
 * A data class, so its equality and hash code depend on both id and data.
 */
package readystate

import org.json.JSONObject

data class Ready(override val id: String, override val data: JSONObject) : ReadyState
