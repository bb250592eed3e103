// Stand-in for the layout engine's view creator (only handed to the gallery binder).
package core

class DivViewCreator
