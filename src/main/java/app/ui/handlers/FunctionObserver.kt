/*
 * Wraps a one-argument lambda as a LiveData Observer whose equality and hash depend only on the
 * wrapped lambda, so two wrappers of the same lambda match.
 */
package app.ui.handlers

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val kind: Int, val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = this.function

    override fun onChanged(obj: Any?) {
        this.function.invoke(obj)
    }

    /**
     * kind plays no part here or in hashCode.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj !is Observer<*> || obj !is FunctionAdapter) {
            return false
        }
        return this.function.equals(obj.functionDelegate)
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
