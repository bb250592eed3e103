/*
 * Carries a removed package's name to EventBus subscribers.
 */
package events

class PackageRemovedEvent(val packageName: String)
