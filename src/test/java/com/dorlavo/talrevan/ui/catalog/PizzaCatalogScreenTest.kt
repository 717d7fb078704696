/*
 * Renders the catalog screen under Robolectric with fixed data and checks it by text and content
 * description: size buttons change the shown price, tapping the visible edge of the next pizza
 * makes it current, tapping the current pizza opens a zoom view that Back closes, and a failed
 * load shows an error message. The data reaches the screen as an already completed deferred
 * result, so nothing is fetched.
 */
package com.dorlavo.talrevan.ui.catalog

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.dorlavo.talrevan.data.model.Pizza
import com.dorlavo.talrevan.data.model.PizzaSize
import com.dorlavo.talrevan.data.model.PizzaVariant
import com.dorlavo.talrevan.ui.theme.PizzaTheme
import java.net.ConnectException
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.compose.resources.AndroidContextProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PizzaCatalogScreenTest {
    private val rule = createComposeRule()

    // No manifest lists the test's host activity, and Robolectric creates no providers: do the host's part.
    @get:Rule val hosted: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            Robolectric.setupContentProvider(AndroidContextProvider::class.java, "com.dorlavo.talrevan.resources.AndroidContextProvider")
        }
    }).around(rule)

    /**
     * Margherita has three sizes and defaults to M; Quattro Formaggi lacks S and defaults to L,
     * which the first test uses to reach a disabled button.
     */
    private val pizzas = listOf(
        Pizza(
            "margherita", "Margherita", "Tomato and mozzarella.", "http://localhost:1/margherita.png",
            listOf(PizzaVariant(PizzaSize.S, 7.5), PizzaVariant(PizzaSize.M, 9.5), PizzaVariant(PizzaSize.L, 11.5)),
            PizzaSize.M
        ),
        Pizza(
            "formaggi", "Quattro Formaggi", "Four cheeses.", "http://localhost:1/formaggi.png",
            listOf(PizzaVariant(PizzaSize.M, 11.0), PizzaVariant(PizzaSize.L, 13.0)),
            PizzaSize.L
        ),
    )

    private fun show(result: Result<List<Pizza>>) =
        rule.setContent { PizzaTheme { PizzaCatalogScreen(CompletableDeferred(result)) } }

    @Test fun sizesChangeThePriceAndTappingANeighbourShowsIt() {
        show(Result.success(pizzas))
        rule.onNodeWithText("Margherita").assertExists()
        // $9.50 is Margherita's M price, shown because M is its default; choosing S then shows 7.5
        // as $7.50.
        rule.onNodeWithText("$9.50").assertExists()
        rule.onNodeWithText("S").performClick()
        rule.onNodeWithText("$7.50").assertExists()
        // The neighbour shows only its left part beside the current pizza.
        rule.onNodeWithContentDescription("Quattro Formaggi").performTouchInput { click(centerLeft + Offset(10f, 0f)) }
        rule.onNodeWithText("Quattro Formaggi").assertExists()
        // Switching pizzas shows the new pizza's default L at 13.0; S is disabled because Formaggi
        // has no S variant.
        rule.onNodeWithText("$13.00").assertExists()
        rule.onNodeWithText("S").assertIsNotEnabled()
    }

    @Test fun tappingThePizzaZoomsWithBananaAndBackClosesIt() {
        show(Result.success(pizzas))
        rule.onNodeWithContentDescription("Margherita").performClick()
        rule.onNodeWithContentDescription("Banana for scale").assertExists()
        // The name text leaves the tree while zoomed and returns after Back.
        rule.onNodeWithText("Margherita").assertDoesNotExist()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithContentDescription("Banana for scale").assertDoesNotExist()
        rule.onNodeWithText("Margherita").assertExists()
    }

    @Test fun failedResultShowsItsMessage() {
        show(Result.failure(ConnectException("refused")))
        // A refused connection is shown with the no-internet message.
        rule.onNodeWithText("No internet connection. The pizzas could not be loaded.").assertExists()
    }
}
