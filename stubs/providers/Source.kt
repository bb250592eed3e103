// Stand-in for a value source and its shared singleton value.
package providers

interface Source { fun get(): Any? }

class SharedValue private constructor() {
    companion object { @JvmField val INSTANCE = SharedValue() }
}
