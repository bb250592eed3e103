// Stand-in for the layout engine's patch cache (only handed to the gallery binder).
package patch

class DivPatchCache
