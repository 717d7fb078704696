/*
 * Handles one transform gesture step while zoomed. A pinch whose scale differs noticeably from 1
 * closes zoom through closeZoom. Any other step applies the pan offset to both zoom pan values.
 */
package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import kotlin.math.abs

suspend fun pizzaCarouselZoomChange(
    zoomChange: Float,
    zoomPanX: Animatable<Float, AnimationVector1D>,
    pan: Offset,
    zoomPanY: Animatable<Float, AnimationVector1D>,
    infoPanelBounceY: Animatable<Float, AnimationVector1D>,
    zoomClosing: MutableState<Boolean>,
    zoom: Animatable<Float, AnimationVector1D>,
    zoomOutSpec: KeyframesSpec<Float>,
    panSpec: TweenSpec<Float>,
    zoomMode: MutableState<Boolean>,
    density: Density,
) {
    // Multiplies each pan pixel, so a 10 px drag moves the pan by 34.
    val panBoost = 3.4f
    // Scale changes within ±0.015 of 1 count as jitter: 1.01 pans, while 1.02 closes zoom.
    val zoomPinchTolerance = 0.015f
    if (abs(zoomChange - 1f) > zoomPinchTolerance) {
        // A noticeable pinch exits zoom mode
        closeZoom(
            infoPanelBounceY = infoPanelBounceY,
            zoomClosing = zoomClosing,
            zoom = zoom,
            zoomOutSpec = zoomOutSpec,
            zoomPanX = zoomPanX,
            panSpec = panSpec,
            zoomPanY = zoomPanY,
            zoomMode = zoomMode,
            density = density,
        )
    } else {
        // Zoom change close to 1: treat the gesture as a pan
        zoomPanX.snapTo(zoomPanX.value + pan.x * panBoost)
        // snapTo jumps without animation, so the content tracks the fingers directly.
        zoomPanY.snapTo(zoomPanY.value + pan.y * panBoost)
    }
}
