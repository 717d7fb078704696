package com.dorlavo.talrevan.ui.catalog

import androidx.compose.foundation.pager.PagerState

// Animates the pager to the given page.
suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    // Suspends until the animation finishes; cancelling the caller cancels the scroll.
    pagerState.animateScrollToPage(page)
}
