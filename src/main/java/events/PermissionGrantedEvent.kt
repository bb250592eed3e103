/*
 * Carries no data; posting it is the whole signal.
 */
package events

class PermissionGrantedEvent
