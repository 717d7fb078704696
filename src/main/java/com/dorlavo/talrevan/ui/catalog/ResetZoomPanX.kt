/*
 * Animates the horizontal zoom pan back to 0 with the given tween and leaves the vertical pan
 * unchanged.
 */
package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

suspend fun resetZoomPanX(
    zoomPanX: Animatable<Float, AnimationVector1D>,
    panSpec: TweenSpec<Float>,
) {
    zoomPanX.animateTo(0f, panSpec)
}
