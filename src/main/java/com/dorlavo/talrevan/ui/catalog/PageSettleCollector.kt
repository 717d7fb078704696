/*
 * Listens to (dragging, page) pairs and, once dragging has stopped on a new page, runs the settle
 * pull from the previously settled page to that page.
 */
package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.flow.FlowCollector

class PageSettleCollector(
    private var settledPage: Int,
    private val pageSettlePullX: Animatable<Float, AnimationVector1D>,
    private val lastHandledSettlePull: MutableState<Pair<Int, Int>?>,
    private val density: Density
) : FlowCollector<Pair<Boolean, Int>> {
    override suspend fun emit(value: Pair<Boolean, Int>) {
        val (dragging, page) = value
        // Mid-drag values and repeats of the settled page are ignored: with settledPage 2, (false,
        // 3) pulls 2→3, and a second (false, 3) does nothing.
        if (!dragging && page != settledPage) {
            runPageSettlePull(
                pageSettlePullX,
                lastHandledSettlePull,
                density,
                settledPage,
                page
            )
            // Set only after the call, so the call still receives the previous page as its origin.
            settledPage = page
        }
    }
}
