/*
 * Moves the zoomed view by a drag delta times 3.4, snapping both axes instantly, like the pan
 * branch of pizzaCarouselZoomChange.
 */
package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

suspend fun pizzaCarouselZoomPan(
    zoomPanX: Animatable<Float, AnimationVector1D>,
    dragAmount: Offset,
    zoomPanY: Animatable<Float, AnimationVector1D>,
) {
    val panBoost = 3.4f
    zoomPanX.snapTo(zoomPanX.value + dragAmount.x * panBoost)
    zoomPanY.snapTo(zoomPanY.value + dragAmount.y * panBoost)
}
