/*
 * Plays the splash animation. One 900ms progress value from 0 to 1 drives both the scale and the
 * rotation of the pizza image, and onAnimationFinished runs after it ends.
 */
package com.dorlavo.talrevan.ui.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dorlavo.talrevan.R
import org.jetbrains.compose.resources.painterResource
import talrevan.shared.generated.resources.Res
import talrevan.shared.generated.resources.splash_pizza

/**
 * The pizza spins in and grows to full size on the splash colour; [onAnimationFinished] is called
 * once, when the animation ends.
 */
@Composable
fun SplashScreen(onAnimationFinished: () -> Unit) {
    val progress = remember { Animatable(0f) }
    // Holds the latest callback, so the effect keyed on Unit calls it without restarting the
    // animation when the caller passes a new lambda.
    val finished by rememberUpdatedState(onAnimationFinished)
    LaunchedEffect(Unit) {
        progress.animateTo(1f, tween(durationMillis = 900, easing = FastOutSlowInEasing))
        // Not reached if the screen leaves composition first, because the effect's coroutine is
        // then cancelled.
        finished()
    }
    Box(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.pizza_highlight)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painterResource(Res.drawable.splash_pizza),
            "Pizza",
            modifier = Modifier.size(160.dp).graphicsLayer {
                // Scale goes from 0.6 to 1 and rotation from 0 to 180 degrees. At a progress of
                // 0.5 the pizza is at 0.8 scale and turned 90 degrees.
                scaleX = 0.6f + 0.4f * progress.value
                // Reads the scaleX value set just above, so the image keeps its aspect ratio.
                scaleY = scaleX
                rotationZ = 180f * progress.value
            }
        )
    }
}
