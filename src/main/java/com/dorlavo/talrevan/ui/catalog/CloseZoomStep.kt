/*
 * Forwards every argument unchanged to closeZoom and suspends until that call returns, adding no
 * logic of its own.
 */
package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density

// Runs the close-zoom animation.
suspend fun closeZoomStep(
    infoPanelBounceY: Animatable<Float, AnimationVector1D>,
    zoomClosing: MutableState<Boolean>,
    zoom: Animatable<Float, AnimationVector1D>,
    zoomOutSpec: KeyframesSpec<Float>,
    zoomPanX: Animatable<Float, AnimationVector1D>,
    panSpec: TweenSpec<Float>,
    zoomPanY: Animatable<Float, AnimationVector1D>,
    zoomMode: MutableState<Boolean>,
    density: Density,
) {
    // Arguments are positional, and several share a type (three Animatables, two MutableState
    // flags), so keep this order matched to closeZoom's parameters or values swap without a
    // compile error.
    closeZoom(infoPanelBounceY, zoomClosing, zoom, zoomOutSpec, zoomPanX, panSpec, zoomPanY, zoomMode, density)
}
