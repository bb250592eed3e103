package app.event

/** Posted just before a screen finishes, for the screen behind it. */
class ExitEvent
