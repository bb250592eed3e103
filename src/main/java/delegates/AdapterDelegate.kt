/*
 * Lets this package name delegate.AdapterDelegate as AdapterDelegate.
 */
package delegates

typealias AdapterDelegate = delegate.AdapterDelegate
