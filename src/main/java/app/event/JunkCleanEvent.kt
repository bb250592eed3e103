package app.event

/** Posted when a junk clean has finished. */
class JunkCleanEvent
