package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

// Watches the pager's scroll state and current page and hands each change to
// the settle-pull collector.
suspend fun collectPagerSettle(pagerState: PagerState, pageSettlePullX: Animatable<Float, AnimationVector1D>, lastHandledSettlePull: MutableState<Pair<Int, Int>?>, density: Density) {
  // Shared with the collector so it can update the last settled page.
  val lastSettledPage = Ref.IntRef()
  // Seeded before collecting, so the collector compares its first emission against the page shown
  // when collection began.
  lastSettledPage.element = pagerState.currentPage
  // snapshotFlow emits the current pair at once and afterwards only when the scroll flag or page
  // changes.
  snapshotFlow { pagerState.isScrollInProgress to pagerState.currentPage }
    .collect(PageSettleCollector(lastSettledPage, pageSettlePullX, lastHandledSettlePull, density))
}
