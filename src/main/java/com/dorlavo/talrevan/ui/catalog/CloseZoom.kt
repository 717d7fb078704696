package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Leaves zoom mode: the scale and both pans go back to rest together while the info panel comes
 * back with a bounce; zoomMode and zoomClosing are cleared once everything is at rest.
 */
suspend fun closeZoom(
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
    zoomClosing.value = true
    coroutineScope {
        launch { resetZoom(zoom, zoomOutSpec) }
        launch { resetZoomPanX(zoomPanX, panSpec) }
        launch { zoomPanY.animateTo(0f, panSpec) }
        launch {
            // The panel rises from a little below its place.
            infoPanelBounceY.snapTo(with(density) { 32.dp.toPx() })
            infoPanelBounceY.animateTo(0f, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
        }
    }
    zoomMode.value = false
    zoomClosing.value = false
}
