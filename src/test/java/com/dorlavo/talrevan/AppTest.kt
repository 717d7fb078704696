package com.dorlavo.talrevan

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import coil3.SingletonImageLoader
import coil3.annotation.DelicateCoilApi
import org.jetbrains.compose.resources.AndroidContextProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule val rule = createEmptyComposeRule()

    @OptIn(DelicateCoilApi::class)
    @Before fun hostProviders() {
        // Each launch starts as in a new process, before any image loader exists.
        SingletonImageLoader.reset()
        // Robolectric does not create the manifest's providers: do the host's part.
        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "com.dorlavo.talrevan.resources.AndroidContextProvider")
    }

    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun startShowsSplashThenCatalogFromTheStandIn() {
        StandIn(8080).use {
            // The clock stands still until the splash has been seen.
            rule.mainClock.autoAdvance = false
            ActivityScenario.launch(MainActivity::class.java)
            rule.onNodeWithContentDescription("Pizza").assertExists()
            rule.mainClock.autoAdvance = true
            waitForText("Margherita")
            rule.onNodeWithText("$9.50").assertExists()
        }
    }

    @Test fun destinationWaitsForAnimationAndGate() {
        SplashNetworkGate.entries.forEach { assertEquals(null, resolveDestination(false, it)) }
        assertEquals(Destination.Catalog, resolveDestination(true, SplashNetworkGate.InitialRequest))
        assertEquals(null, resolveDestination(true, SplashNetworkGate.RetryRequest))
        assertEquals(null, resolveDestination(true, SplashNetworkGate.OfflineBlocked))
        assertEquals(Destination.Catalog, resolveDestination(true, SplashNetworkGate.Released))
    }

    @Test fun offlineShowsDialogAndTryAgainReachesCatalog() {
        // The catalog opens once the splash animation ends, even while the first load runs: the clock
        // moves a frame each 100 ms until that load has failed.
        rule.mainClock.autoAdvance = false
        ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(20_000) {
            rule.mainClock.advanceTimeByFrame()
            Thread.sleep(100)
            rule.onAllNodesWithText("No internet connection").fetchSemanticsNodes().isNotEmpty()
        }
        rule.mainClock.autoAdvance = true
        StandIn(8080).use {
            rule.onNodeWithText("Try again").performClick()
            waitForText("Margherita")
            assertEquals(0, rule.onAllNodesWithText("No internet connection").fetchSemanticsNodes().size)
        }
    }
}
