package app.result

/**
 * Takes an activity result of any type (an ActivityResult, a permission map, a Boolean), so one
 * class serves several launchers: register it as `listener::onResult`.
 */
interface ResultListener {
    fun onResult(o: Any?) = onStatusChanged(o)

    fun onStatusChanged(result: Any?) {}
}
