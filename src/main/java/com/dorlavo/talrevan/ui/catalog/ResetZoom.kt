/*
 * Two overloads return zoom to rest: one snaps scale and pan instantly and clears both flags, the
 * other only animates scale to 1.
 */
package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.runtime.MutableState

// Snaps the zoom animations back to identity and clears zoomMode/zoomClosing.
suspend fun resetZoom(
    zoom: Animatable<Float, AnimationVector1D>,
    zoomPanX: Animatable<Float, AnimationVector1D>,
    zoomPanY: Animatable<Float, AnimationVector1D>,
    zoomMode: MutableState<Boolean>,
    zoomClosing: MutableState<Boolean>,
) {
    // Each snap is skipped when already at rest.
    if (zoom.value != 1f) zoom.snapTo(1f)
    if (zoomPanX.value != 0f) zoomPanX.snapTo(0f)
    if (zoomPanY.value != 0f) zoomPanY.snapTo(0f)
    // Flags clear only after every snap completes.
    zoomMode.value = false
    zoomClosing.value = false
}

suspend fun resetZoom(
    zoom: Animatable<Float, AnimationVector1D>,
    zoomOutSpec: KeyframesSpec<Float>,
) {
    // Pan and flags stay untouched here.
    zoom.animateTo(1f, zoomOutSpec)
}
