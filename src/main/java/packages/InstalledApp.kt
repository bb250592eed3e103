package packages

typealias InstalledApp = events.PackageRemovedEvent
