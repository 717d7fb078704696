package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first

// Waits until the pager has nearly settled on the target page, then runs the
// settle-pull animation if the scroll job is still active.
suspend fun pagePullJob(
    scrollJob: Job,
    pullStarted: MutableState<Boolean>,
    fromPage: Int,
    page: Int,
    pagerState: PagerState,
    pageSettlePullX: Animatable<Float, AnimationVector1D>,
    lastHandledSettlePull: MutableState<Pair<Int, Int>?>,
    density: Density,
) {
    // The 0.04 tolerance counts an offset fraction of 0.03 on the target page as settled. first
    // suspends until true and returns at once if already true.
    snapshotFlow { pagerState.currentPage == page && abs(pagerState.currentPageOffsetFraction) <= 0.04f }.first { it }
    // If the scroll job finished or was cancelled during the wait, the pull is skipped.
    if (scrollJob.isActive) {
        // Set before the pull runs, so the flag stays true even if the pull is cancelled.
        pullStarted.value = true
        runPageSettlePull(pageSettlePullX, lastHandledSettlePull, density, fromPage, page)
    }
}
