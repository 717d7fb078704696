/*
 * Animates the pager to a target page and runs a settle pull once the page settles. One child
 * coroutine does the scroll. A second one waits for the pager to aim at the target and stop
 * scrolling, then runs the pull. A shared flag lets the function run the pull itself after the
 * scroll ends if the watcher never did.
 */
package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

suspend fun CoroutineScope.pizzaCarouselPageSettle(
    pagerState: PagerState,
    targetPage: Int,
    pageSettlePullX: Animatable<Float, AnimationVector1D>,
    lastHandledSettlePull: MutableState<Pair<Int, Int>?>,
    density: Density,
) {
    // Captured before scrolling starts, so the pull knows which page it began from.
    val fromPage = pagerState.currentPage
    var settlePullHandled = false
    val scrollJob = launch {
        pagerState.animateScrollToPage(targetPage)
    }
    val pullJob = launch {
        snapshotFlow { pagerState.targetPage }.first { it == targetPage }
        // Caps the wait for scrolling to stop at 450 ms. On timeout, the check below still
        // requires the scroll to have stopped.
        withTimeoutOrNull(450L) {
            snapshotFlow { pagerState.isScrollInProgress && pagerState.targetPage == targetPage }
                .first { !it }
        }
        if (!settlePullHandled &&
            pagerState.targetPage == targetPage &&
            !pagerState.isScrollInProgress
        ) {
            // Set before the suspending pull so the fallback after join sees it and does not
            // repeat it.
            settlePullHandled = true
            runPageSettlePull(
                pageSettlePullX = pageSettlePullX,
                lastHandledSettlePull = lastHandledSettlePull,
                density = density,
                fromPage = fromPage,
                toPage = pagerState.currentPage,
            )
        }
    }
    scrollJob.join()
    // The pull job didn't run the settle pull: stop it and run the pull for the page the scroll ended on
    if (!settlePullHandled) {
        pullJob.cancel()
        runPageSettlePull(
            pageSettlePullX = pageSettlePullX,
            lastHandledSettlePull = lastHandledSettlePull,
            density = density,
            fromPage = fromPage,
            toPage = pagerState.currentPage,
        )
    }
}
