/*
 * Checks that a HolderClickListener built with type 2 hands its holder to the given callback when
 * clicked, even with a null view.
 */
package apk.list

import com.inmobi.media.W6
import com.inmobi.media.x7_2
import org.junit.Assert.assertSame
import org.junit.Test

class HolderClickListenerTest {
    @Test
    fun otherTypesHandTheClickToTheSdkDispatcher() {
        val holder = W6()
        var got: W6? = null
        HolderClickListener(2, x7_2 { h, _ -> got = h }, holder).onClick(null)
        assertSame(holder, got)
    }
}
