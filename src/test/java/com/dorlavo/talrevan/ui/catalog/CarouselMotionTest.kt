/*
 * Drives the carousel's animation helpers under runBlocking with a fake frame clock, so an
 * Animatable runs its frames at once, 16 ms of virtual time apart, instead of waiting on real
 * time. One test checks that the page-settle pull fires only for a new page pair and swings toward
 * the side of the move; the other checks that closing the zoom returns every animated value and
 * flag to rest.
 */
package com.dorlavo.talrevan.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CarouselMotionTest {
    /** Frames 16 ms apart, noting the pull's value at each. */
    private class Frames(val watched: Animatable<Float, *>) : MonotonicFrameClock {
        var time = 0L
        val seen = mutableListOf<Float>()
        /**
         * Records the watched value before advancing, so seen holds each frame's starting value
         * and its size counts the frames an animation used.
         */
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            seen += watched.value
            time += 16_000_000
            return onFrame(time)
        }
    }

    @Test fun settlePullRunsOncePerMove() {
        val pull = Animatable(0f)
        val lastHandled = mutableStateOf<Pair<Int, Int>?>(null)
        val frames = Frames(pull)
        runBlocking(frames) {
            runPageSettlePull(pull, lastHandled, Density(1f), 2, 2)
            // Equal pages mean no move, so nothing is recorded as handled.
            assertEquals(null, lastHandled.value)
            runPageSettlePull(pull, lastHandled, Density(1f), 0, 1)
            assertEquals(0 to 1, lastHandled.value)
            assertEquals(0f, pull.value)
            // A move to a later page pulls left.
            assertTrue(frames.seen.min() < -5f)
            val count = frames.seen.size
            runPageSettlePull(pull, lastHandled, Density(1f), 0, 1)
            // The same pair again uses no frames, since it matches lastHandled.
            assertEquals(count, frames.seen.size)
            runPageSettlePull(pull, lastHandled, Density(1f), 1, 0)
            assertTrue(frames.seen.max() > 5f)
        }
    }

    @Test fun closeZoomLeavesAllAtRest() {
        val zoom = Animatable(1.7f)
        val zoomPanX = Animatable(40f)
        val zoomPanY = Animatable(-25f)
        val infoPanelBounceY = Animatable(0f)
        val zoomMode = mutableStateOf(true)
        val zoomClosing = mutableStateOf(false)
        // The clock only has to drive the animations; what it records for zoom is not checked.
        runBlocking(Frames(zoom)) {
            closeZoom(
                infoPanelBounceY, zoomClosing, zoom, keyframes { durationMillis = 200 }, zoomPanX,
                tween(200), zoomPanY, zoomMode, Density(1f)
            )
        }
        assertEquals(listOf(1f, 0f, 0f, 0f), listOf(zoom.value, zoomPanX.value, zoomPanY.value, infoPanelBounceY.value))
        assertFalse(zoomMode.value)
        assertFalse(zoomClosing.value)
    }
}
