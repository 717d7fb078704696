package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density

// Watches the pager's scroll state and current page and hands each change to
// the settle-pull collector.
suspend fun collectPagerSettle(
    pagerState: PagerState,
    pageSettlePullX: Animatable<Float, AnimationVector1D>,
    lastHandledSettlePull: MutableState<Pair<Int, Int>?>,
    density: Density,
) {
    // snapshotFlow emits the current pair at once and afterwards only when the scroll flag or page
    // changes.
    snapshotFlow { pagerState.isScrollInProgress to pagerState.currentPage }
        // The collector starts from the page shown when collection begins and keeps the last settled page.
        .collect(PageSettleCollector(pagerState.currentPage, pageSettlePullX, lastHandledSettlePull, density))
}
