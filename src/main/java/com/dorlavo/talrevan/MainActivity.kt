/*
 * Activity entry point: onCreate locks portrait, installs the splash screen, configures
 * edge-to-edge bars, then shows App() in Compose.
 */
package com.dorlavo.talrevan

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat

class MainActivity : ComponentActivity() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait only.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The splash screen library expects this call before super.onCreate, so keep it ahead of
        // that line.
        installSplashScreen()
        // The navigation bar is transparent with the dark style, so content draws beneath it.
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        )
        super.onCreate(savedInstanceState)

        // Keep the status bar icons light.
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = false

        setContent {
            App()
        }
    }
}

/**
 * Renders the same App() composable in the IDE preview.
 */
@Preview
@Composable
fun AppAndroidPreview() {
    App()
}
