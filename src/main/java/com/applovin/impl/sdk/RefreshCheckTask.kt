/*
 * run does nothing for any kind but 19. Kind 19 calls CyveVia.scheduleRefresh on whichever thread
 * runs the task.
 */
package com.applovin.impl.sdk

import cyvevia.CyveVia

/** A delayed task by kind; kind 19 checks again whether the storage refresh is due. */
class RefreshCheckTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 19) CyveVia.scheduleRefresh()
    }
}
