// Stand-in for the fragment library's obfuscated operation cancel hook.
package androidx.fragment.app

class r1_2(private val onCancel: () -> Unit) {
    fun a() = onCancel()
}
