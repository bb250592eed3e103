// Stand-in for a layout engine's base view binder.
package binding

open class BaseBinder
