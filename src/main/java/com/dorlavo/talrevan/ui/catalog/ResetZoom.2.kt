package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec

private suspend fun resetZoom(
    zoom: Animatable<Float, AnimationVector1D>,
    zoomOutSpec: KeyframesSpec<Float>,
) {
    // Animates the scale back to 1 using the zoom-out keyframes.
    zoom.animateTo(1f, zoomOutSpec)
}
