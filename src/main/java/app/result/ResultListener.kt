package app.result

/**
 * Takes an activity result of any type (an ActivityResult, a permission map, a Boolean), so one
 * class serves several launchers: register it as `listener::onResult`.
 */
interface ResultListener {
    fun onResult(result: Any?) = onStatusChanged(result)

    fun onStatusChanged(result: Any?) {}
}
