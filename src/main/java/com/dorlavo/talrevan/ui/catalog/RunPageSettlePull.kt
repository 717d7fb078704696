package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Pulls the settled page a few dp further in the direction of travel and springs it back to 0,
 * once for each move: no move at all, or the (fromPage, toPage) pair handled last, does nothing.
 */
suspend fun runPageSettlePull(
    pageSettlePullX: Animatable<Float, AnimationVector1D>,
    lastHandledSettlePull: MutableState<Pair<Int, Int>?>,
    density: Density,
    fromPage: Int,
    toPage: Int,
) {
    val move = fromPage to toPage
    if (fromPage == toPage || lastHandledSettlePull.value == move) return
    lastHandledSettlePull.value = move
    // Moving to a later page slides the content left, so the pull goes left too.
    val pull = with(density) { 10.dp.toPx() } * if (toPage > fromPage) -1f else 1f
    pageSettlePullX.animateTo(pull, tween(durationMillis = 90, easing = FastOutSlowInEasing))
    pageSettlePullX.animateTo(0f, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
}
