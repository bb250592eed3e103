// Stand-in for the ready-state interface of the library the Ready data class belongs to.
package readystate

import org.json.JSONObject

interface ReadyState {
    val id: String
    val data: JSONObject
}
