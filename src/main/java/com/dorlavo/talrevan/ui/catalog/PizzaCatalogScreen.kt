/*
 * Shows the pizza catalog. PizzaCatalogScreen turns a prefetched load result into a
 * PizzaCatalogUiState, fades in the background and then the content, preloads every image, and
 * shows a spinner, a failure message or PizzaCarousel. The carousel is a horizontal pager of pizza
 * images. PizzaCarousel remembers all of its animation and zoom state and passes it as Animatables
 * and MutableStates to helpers in this package; graphicsLayer and offset modifiers read those
 * values on each frame. Tapping a neighbour settles the pager on it, tapping the centred pizza
 * enters zoom mode, and the info panel below follows the centred pizza and its chosen size.
 */
package com.dorlavo.talrevan.ui.catalog

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.dorlavo.talrevan.data.model.Pizza
import com.dorlavo.talrevan.data.model.PizzaSize
import com.dorlavo.talrevan.data.model.variantFor
import com.dorlavo.talrevan.data.repository.PizzaLoadFailure
import com.dorlavo.talrevan.data.repository.toPizzaLoadFailure
import com.dorlavo.talrevan.ui.catalog.components.BananaForScale
import com.dorlavo.talrevan.ui.catalog.components.PizzaNavbar
import com.dorlavo.talrevan.ui.catalog.components.PizzaSizeSelector
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** What the catalog shows: a spinner while loading, then the pizzas or the load failure. */
data class PizzaCatalogUiState(
    val isLoading: Boolean = true,
    val pizzas: List<Pizza> = emptyList(),
    val failure: PizzaLoadFailure? = null,
)

/** How the pizza image reacts to a size change: choosing another size bounces it. */
enum class SizeChangeAnimation {
    /**
     * None is chosen when the tapped size is already the selected one, so tapping that size again
     * leaves the image still.
     */
    None,
    Bounce,
}

/** The Coil request for a pizza image; a preload shows nothing, so it needs no crossfade. */
fun pizzaImageRequest(context: Context, url: String, crossfade: Boolean): ImageRequest =
    ImageRequest.Builder(context).data(url).crossfade(crossfade).build()

/** Image scale of each size, so a larger size shows a larger pizza. */
private fun PizzaSize.imageScale(): Float = when (this) {
    // Example: an S pizza on the centred page, with no bounce or zoom, draws at 0.8 of the image
    // width; the same pizza on a side page draws at 0.8 × 0.8 = 0.64.
    PizzaSize.S -> 0.8f
    PizzaSize.M -> 0.9f
    PizzaSize.L -> 1f
}

/**
 * Maps each failure to the text shown in place of the carousel. The when covers every entry, so
 * adding a PizzaLoadFailure entry stops compilation until that entry has a message.
 */
private fun PizzaLoadFailure.message(): String = when (this) {
    PizzaLoadFailure.NetworkUnavailable -> "No internet connection. The pizzas could not be loaded."
    PizzaLoadFailure.ServerError -> "The pizza service is not available right now."
    PizzaLoadFailure.InvalidResponse -> "The pizza menu could not be read."
    PizzaLoadFailure.Unknown -> "The pizzas could not be loaded."
}

/** Waits for [prefetchedCatalogResult], then shows the pizzas or why they could not be loaded. */
@Composable
fun PizzaCatalogScreen(prefetchedCatalogResult: Deferred<Result<List<Pizza>>>) {
    // Read here, outside the effect, because preloadPizzaImages needs a Context and composition
    // locals can only be read during composition.
    val context = LocalContext.current
    // Starts as the loading state and is replaced once by the awaited result. It is keyed on the
    // deferred, so a different deferred starts a new wait. Example: a load that failed with an
    // IOException folds to failure = NetworkUnavailable, which shows the no-internet message.
    val state by produceState(PizzaCatalogUiState(), prefetchedCatalogResult) {
        value = prefetchedCatalogResult.await().fold(
            onSuccess = { PizzaCatalogUiState(isLoading = false, pizzas = it) },
            onFailure = { PizzaCatalogUiState(isLoading = false, failure = it.toPizzaLoadFailure()) },
        )
    }
    // Both values start at 0, which is fully transparent, and reach 1 in enterAnimations. They are
    // remembered so a recomposition does not restart them.
    val backgroundEnter = remember { Animatable(0f) }
    val contentEnter = remember { Animatable(0f) }
    // Keyed on Unit, so the entrance plays once each time the screen enters composition.
    LaunchedEffect(Unit) { enterAnimations(backgroundEnter, contentEnter) }
    // Keyed on the list. It runs first with the empty loading list, which enqueues nothing, and
    // runs again when the pizzas arrive.
    LaunchedEffect(state.pizzas) { preloadPizzaImages(context, state) }

    // The background fades on its own layer, so it can lead the content by 60ms.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = backgroundEnter.value }
            .background(MaterialTheme.colorScheme.background)
    )
    Box(
        modifier = Modifier.fillMaxSize().graphicsLayer {
            alpha = contentEnter.value
            // The content rises into place: at contentEnter 0 it sits 24dp low, at 0.5 it sits
            // 12dp low, and at 1 it is in place.
            translationY = (1f - contentEnter.value) * 24.dp.toPx()
        },
        contentAlignment = Alignment.Center
    ) {
        // Copied to a local so the when can smart-cast it to non-null, which a delegated state
        // property does not allow.
        val failure = state.failure
        when {
            // Loading is checked before failure. Once loading ends, a null failure means the
            // pizzas list is shown, even when that list is empty.
            state.isLoading -> CircularProgressIndicator()
            failure != null -> Text(failure.message(), Modifier.padding(32.dp), textAlign = TextAlign.Center)
            else -> PizzaCarousel(state.pizzas)
        }
    }
}

/**
 * Holds all carousel state. zoom scales the centred image, zoomPanX and zoomPanY move it, zoomMode
 * marks zoom as active, and zoomClosing marks a close in progress. While a close is in progress,
 * pan and pinch gestures and back are ignored and the info panel returns.
 */
@Composable
private fun PizzaCarousel(pizzas: List<Pizza>) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // The page count is read from the list, so an empty list gives a pager with no pages.
    val pagerState = rememberPagerState { pizzas.size }
    // Holds the sizes the user chose, by pizza id. It is a state map, so a write recomposes the
    // page and the info panel that read it. A pizza that was never chosen falls back to its
    // default size.
    val selectedSizes = remember { mutableStateMapOf<String, PizzaSize>() }
    fun selectedSize(pizza: Pizza) = selectedSizes[pizza.id] ?: pizza.defaultSize
    // Multiplies the centred image's scale. 1 is neutral, and animateSizeBounce moves the value
    // around 1.
    val sizeBounceScale = remember { Animatable(1f) }
    // Horizontal offset in px of the whole pager, read by the pager's graphicsLayer; it is 0 at
    // rest.
    val pageSettlePullX = remember { Animatable(0f) }
    // The last (fromPage, toPage) move that was pulled. It starts as null, so no move counts as
    // handled yet.
    val lastHandledSettlePull = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    // 1 at rest; a tap on the centred pizza animates it to 1.7.
    val zoom = remember { Animatable(1f) }
    val zoomPanX = remember { Animatable(0f) }
    val zoomPanY = remember { Animatable(0f) }
    val infoPanelBounceY = remember { Animatable(0f) }
    val zoomMode = remember { mutableStateOf(false) }
    val zoomClosing = remember { mutableStateOf(false) }
    // Dips to 0.96 at 200ms, then reaches the target of whichever animation uses it at 280ms. It
    // is remembered so one spec instance serves every use.
    val zoomOutSpec = remember {
        keyframes<Float> {
            durationMillis = 280
            0.96f at 200 using FastOutSlowInEasing
        }
    }
    // One 240ms tween shared by the pan animations.
    val panSpec = remember { tween<Float>(durationMillis = 240, easing = FastOutSlowInEasing) }

    // Keyed on the pager state, so the collector runs for as long as the carousel is composed.
    LaunchedEffect(pagerState) {
        collectPagerSettle(pagerState, pageSettlePullX, lastHandledSettlePull, density)
    }
    // Runs on every page change. A change while zoomed hands the zoom state to resetZoom; when not
    // zoomed it does nothing.
    LaunchedEffect(pagerState.currentPage) {
        if (zoomMode.value) resetZoom(zoom, zoomPanX, zoomPanY, zoomMode, zoomClosing)
    }

    // systemBarsPadding keeps the navbar and the info panel clear of the system bars.
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        // The guard does nothing outside zoom mode and keeps back from starting a second close
        // while one is running.
        PizzaNavbar(onBack = {
            if (zoomMode.value && !zoomClosing.value) scope.launch {
                closeZoomStep(infoPanelBounceY, zoomClosing, zoom, zoomOutSpec, zoomPanX, panSpec, zoomPanY, zoomMode, density)
            }
        })
        // weight(1f) gives the pager all the height that the navbar and the info panel leave.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            // Side pages peek in through the 72dp padding. Swiping is off while zoomed, so the
            // page cannot change under a zoomed or panned image.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 72.dp),
                userScrollEnabled = !zoomMode.value,
                modifier = Modifier.fillMaxSize().graphicsLayer { translationX = pageSettlePullX.value }
            ) { page ->
                val pizza = pizzas[page]
                val current = page == pagerState.currentPage
                // Each page animates between its own size scales, for example from 0.8 to 1 when S
                // changes to L.
                val sizeScale by animateFloatAsState(
                    selectedSize(pizza).imageScale(),
                    label = "sizeScale"
                )
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    AsyncImage(
                        model = pizzaImageRequest(context, pizza.imageUrl, true),
                        contentDescription = pizza.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .pointerInput(page, current) {
                                // Keyed on page and current, so the handler restarts when this
                                // page becomes, or stops being, the centred one. Without those
                                // keys it would keep acting on a stale current value.
                                detectTapGestures {
                                    // A neighbour comes to the centre; the centred pizza zooms in.
                                    if (!current) scope.launch {
                                        pizzaCarouselPageSettle(pagerState, page, pageSettlePullX, lastHandledSettlePull, density)
                                    } else if (!zoomMode.value) scope.launch {
                                        // Set before the zoom animation starts, so the info panel
                                        // hides and the pan and pinch handler is attached straight
                                        // away.
                                        zoomMode.value = true
                                        zoom.animateTo(1.7f, tween(durationMillis = 320, easing = FastOutSlowInEasing))
                                    }
                                }
                            }
                            .then(if (current && zoomMode.value) Modifier.pointerInput(Unit) {
                                // One finger gives a zoom change of exactly 1: a drag that pans. Two
                                // fingers give a transform, whose pinch closes the zoom.
                                detectTransformGestures { _, pan, zoomChange, _ ->
                                    if (!zoomClosing.value) scope.launch {
                                        if (zoomChange == 1f) {
                                            pizzaCarouselZoomPan(zoomPanX, pan, zoomPanY)
                                        } else {
                                            pizzaCarouselZoomChange(
                                                zoomChange, zoomPanX, pan, zoomPanY, infoPanelBounceY, zoomClosing,
                                                zoom, zoomOutSpec, panSpec, zoomMode, density
                                            )
                                        }
                                    }
                                }
                            } else Modifier)
                            .graphicsLayer {
                                // Only the centred page takes bounce and zoom; side pages are
                                // drawn at 0.8 of their size scale. Example: an L pizza, centred
                                // and zoomed with the bounce at rest, draws at 1 × 1 × 1.7 = 1.7,
                                // and an M side page draws at 0.9 × 0.8 = 0.72.
                                val scale = sizeScale * if (current) sizeBounceScale.value * zoom.value else 0.8f
                                scaleX = scale
                                scaleY = scale
                                // The pan offsets move only the centred page, so side pages stay
                                // in place while zoomed.
                                if (current) {
                                    translationX = zoomPanX.value
                                    translationY = zoomPanY.value
                                }
                            }
                    )
                }
            }
            // Shown for the whole of zoom mode, including while a close is running.
            if (zoomMode.value) {
                BananaForScale(Modifier.align(Alignment.BottomStart).padding(16.dp))
            }
        }
        // getOrNull covers an empty list, where current page 0 has no pizza; the panel is then
        // hidden.
        val pizza = pizzas.getOrNull(pagerState.currentPage)
        // Hidden while zoomed, but shown again as soon as a close starts, so its bounce on
        // infoPanelBounceY can be seen.
        if (pizza != null && (!zoomMode.value || zoomClosing.value)) {
            val size = selectedSize(pizza)
            // The offset moves the whole panel down by infoPanelBounceY px, rounded to whole
            // pixels; the offset is 0 at rest.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(0, infoPanelBounceY.value.roundToInt()) }
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(pizza.name, style = MaterialTheme.typography.headlineMedium)
                Text(pizza.description, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
                // A size without a variant shows no price. With Locale.US the decimal separator is
                // a dot and the dollar sign is literal, so a price of 9.5 shows as $9.50.
                pizza.variantFor(size)?.let {
                    Text(String.format(Locale.US, "$%.2f", it.price), style = MaterialTheme.typography.titleLarge)
                }
                // Choosing the size that is already selected gives None, so only a real change of
                // size bounces the image.
                PizzaSizeSelector(pizza, size, onSizeSelected = { chosen ->
                    val animation = if (chosen == size) SizeChangeAnimation.None else SizeChangeAnimation.Bounce
                    selectedSizes[pizza.id] = chosen
                    scope.launch { animateSizeBounce(animation, sizeBounceScale) }
                })
            }
        }
    }
}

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

/**
 * Enqueues a background load of each image, so the pager's own requests for the same URLs can be
 * answered from Coil's cache.
 */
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

/**
 * Launched on each size tap. A tap during a running bounce interrupts that bounce, because a new
 * animateTo on the same Animatable takes over from the one in progress.
 */
private suspend fun animateSizeBounce(
    sizeChangeAnimation: SizeChangeAnimation,
    sizeBounceScale: Animatable<Float, AnimationVector1D>
) {
    // Any other animation mode leaves the scale untouched.
    if (sizeChangeAnimation != SizeChangeAnimation.Bounce) return
    // Reset to the neutral scale before bouncing
    sizeBounceScale.snapTo(1f)
    // Both the start and the target are 1, so all the motion comes from the keyframes, and the
    // whole bounce lasts 220ms.
    sizeBounceScale.animateTo(
        targetValue = 1f,
        animationSpec = keyframes {
            durationMillis = 220
            // Overshoots above the target at 70ms,
            1.055f at 70 using FastOutSlowInEasing
            // recoils just below it at 150ms
            0.992f at 150 using FastOutSlowInEasing
            // and settles on it at 220ms.
            1f at 220
        }
    )
}
