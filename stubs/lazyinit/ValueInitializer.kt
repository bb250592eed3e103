// Stand-in for a lazy holder's value initializer.
package lazyinit

interface ValueInitializer : () -> Any?
