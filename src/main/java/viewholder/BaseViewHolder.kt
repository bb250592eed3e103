/*
 * A FlexibleViewHolder whose constructor takes the ItemAdapter that the delegates pass.
 */
package viewholder

import adapter.ItemAdapter
import android.view.View
import eu.davidea.viewholders.FlexibleViewHolder

open class BaseViewHolder(view: View, adapter: ItemAdapter) : FlexibleViewHolder(view, adapter)
