package com.dorlavo.talrevan.ui.catalog

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import coil3.SingletonImageLoader
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both animations run concurrently, and this returns only when both finish. Content starts 60ms
 * after the background, so they overlap: the background runs 35–155ms and the content runs
 * 95–225ms.
 */
private suspend fun enterAnimations(
    backgroundEnter: Animatable<Float, AnimationVector1D>,
    contentEnter: Animatable<Float, AnimationVector1D>
) = coroutineScope {
    launch {
        delay(35)
        backgroundEnter.animateTo(1f, tween(durationMillis = 120, easing = FastOutSlowInEasing))
    }
    launch {
        delay(95)
        contentEnter.animateTo(1f, tween(durationMillis = 130, easing = FastOutSlowInEasing))
    }
}

private fun preloadPizzaImages(
    context: Context,
    state: PizzaCatalogUiState
) {
    // Requests go to the shared singleton loader, one per pizza. An empty list enqueues nothing.
    val loader = SingletonImageLoader.get(context)
    state.pizzas.forEach { pizza ->
        loader.enqueue(pizzaImageRequest(context, pizza.imageUrl, false))
    }
}

private suspend fun animateSizeBounce(
    sizeChangeAnimation: SizeChangeAnimation,
    sizeBounceScale: Animatable<Float, AnimationVector1D>
) {
    // Any other animation mode leaves the scale untouched.
    if (sizeChangeAnimation != SizeChangeAnimation.Bounce) return
    // Reset to the neutral scale before bouncing
    sizeBounceScale.snapTo(1f)
    sizeBounceScale.animateTo(
        targetValue = 1f,
        animationSpec = keyframes {
            durationMillis = 220
            // Step 1: Trigger: scale above the target (overshoot), at 70ms
            1.055f at 70 using FastOutSlowInEasing
            // Step 2: Recoil: scale below the target, at 150ms
            0.992f at 150 using FastOutSlowInEasing
            // Step 3: Settle: exact neutral state at 220ms
            1f at 220
        }
    )
}
