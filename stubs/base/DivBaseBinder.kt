// Stand-in for the layout engine's base binder (only handed to the gallery binder).
package base

class DivBaseBinder
