/*
 * Root Compose entry point that starts loading the pizza catalog while the splash screen plays,
 * and leaves the splash only when the animation is done and the network state allows it.
 * Incrementing the retry counter creates a fresh deferred result and restarts the load effect.
 * That effect updates the network gate. A second effect passes the gate and the animation flag to
 * resolveDestination, and the resulting destination drives the animated screen switch. The same
 * deferred result is handed to the catalog screen, and a blocking no-internet dialog is shown over
 * the splash while the gate holds it.
 */
package com.dorlavo.talrevan

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.ImageLoader
import coil3.Uri
import coil3.compose.setSingletonImageLoaderFactory
import coil3.network.ktor3.KtorNetworkFetcherFactory
import coil3.request.crossfade
import com.dorlavo.talrevan.data.model.Pizza
import com.dorlavo.talrevan.data.repository.PizzaLoadFailure
import com.dorlavo.talrevan.data.repository.PizzaRepository
import com.dorlavo.talrevan.data.repository.PizzaRepositoryImpl
import com.dorlavo.talrevan.data.repository.toPizzaLoadFailure
import com.dorlavo.talrevan.ui.catalog.PizzaCatalogScreen
import com.dorlavo.talrevan.ui.common.SystemBarsEffect
import com.dorlavo.talrevan.ui.splash.SplashScreen
import com.dorlavo.talrevan.ui.theme.PizzaTheme
import kotlinx.coroutines.CompletableDeferred

/**
 * Leaves the splash screen only once its animation has finished and the
 * network gate no longer holds it back.
 */
fun resolveDestination(animationDone: Boolean, networkGate: SplashNetworkGate): Destination? {
    // Null means stay put, because the caller keeps the current destination. For example,
    // animationDone=true with gate InitialRequest falls through to Catalog, so the catalog can
    // open while the first load is still pending.
    if (!animationDone) return null
    if (networkGate == SplashNetworkGate.OfflineBlocked) return null
    if (networkGate == SplashNetworkGate.RetryRequest) return null
    return Destination.Catalog
}

@Composable
fun App(repository: PizzaRepository = remember { PizzaRepositoryImpl() }) {
    val context = LocalContext.current
    // Registers the app-wide Coil loader with a Ktor network fetcher for Uri data, with crossfade
    // enabled.
    setSingletonImageLoaderFactory {
        ImageLoader.Builder(context)
            .components { add(KtorNetworkFetcherFactory(), Uri::class) }
            .crossfade(true)
            .build()
    }
    PizzaTheme {
        var destination by remember { mutableStateOf<Destination>(Destination.Splash) }
        var splashAnimationFinished by remember { mutableStateOf(false) }
        var dataRetryRequest by remember { mutableStateOf(0) }
        var splashNetworkGate by remember { mutableStateOf(SplashNetworkGate.InitialRequest) }
        // Keyed on the retry counter because a CompletableDeferred completes only once, so each
        // retry needs a new one that the catalog screen then receives.
        val prefetchedCatalog = remember(dataRetryRequest) {
            CompletableDeferred<Result<List<Pizza>>>()
        }

        // Runs on first composition and again on each retry increment; changing the key cancels
        // any run still in progress.
        LaunchedEffect(dataRetryRequest) {
            // Reads the gate before overwriting it. An OfflineBlocked value here means the user
            // pressed retry, so the gate becomes RetryRequest, which keeps the splash and shows
            // the spinner dialog.
            val retryAfterOfflineFailure = splashNetworkGate == SplashNetworkGate.OfflineBlocked
            splashNetworkGate = if (retryAfterOfflineFailure) {
                SplashNetworkGate.RetryRequest
            } else {
                SplashNetworkGate.InitialRequest
            }
            val result = runCatching { repository.getPizzas() }
            // Completed with either success or failure, so code awaiting the deferred gets an
            // outcome instead of waiting forever after an error.
            prefetchedCatalog.complete(result)
            val loadFailure = result.exceptionOrNull()?.toPizzaLoadFailure()
            // Only a network-unavailable failure while still on splash blocks. Other failures, or
            // failures after the catalog is shown, release the gate and leave handling to the
            // catalog through the deferred.
            splashNetworkGate = if (
                loadFailure == PizzaLoadFailure.NetworkUnavailable &&
                destination is Destination.Splash
            ) {
                SplashNetworkGate.OfflineBlocked
            } else {
                SplashNetworkGate.Released
            }
        }

        LaunchedEffect(splashAnimationFinished, splashNetworkGate) {
            // A null result returns early, leaving the destination unchanged.
            destination = resolveDestination(splashAnimationFinished, splashNetworkGate) ?: return@LaunchedEffect
        }

        val showOfflineDialog = destination is Destination.Splash &&
            splashNetworkGate == SplashNetworkGate.OfflineBlocked

        val showRetryDialog = destination is Destination.Splash &&
            splashNetworkGate == SplashNetworkGate.RetryRequest

        SystemBarsEffect()

        Box(modifier = Modifier.fillMaxSize()) {
            AnimatedContent(
                targetState = destination,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "appNavigation"
            ) { screen ->
                when (screen) {
                    Destination.Splash -> SplashScreen(
                        onAnimationFinished = { splashAnimationFinished = true }
                    )
                    Destination.Catalog -> PizzaCatalogScreen(
                        prefetchedCatalogResult = prefetchedCatalog
                    )
                }
            }

            when {
                // Incrementing the counter restarts the load effect and replaces the deferred.
                showOfflineDialog -> NoInternetDialog(
                    retryInProgress = false,
                    onRetry = { dataRetryRequest++ }
                )

                // onRetry is a no-op because the button is disabled while the retry runs.
                showRetryDialog -> NoInternetDialog(
                    retryInProgress = true,
                    onRetry = {}
                )
            }
        }
    }
}

@Composable
private fun NoInternetDialog(
    retryInProgress: Boolean,
    onRetry: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { },
        dismissButton = null,
        title = { Text("No internet connection") },
        text = { Text("Check your connection and try again.") },
        confirmButton = {
            Button(
                enabled = !retryInProgress,
                onClick = onRetry
            ) {
                if (retryInProgress) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp))
                } else {
                    Text("Try again")
                }
            }
        }
    )
}
