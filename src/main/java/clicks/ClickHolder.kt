package clicks

/** Holds the handler a selectable row's click is dispatched to. */
class ClickHolder(val handler: Any?)
