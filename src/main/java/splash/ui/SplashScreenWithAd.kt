/*
 * Draws the loading splash: a black full-screen Box with a centred title, hint and spinner, and
 * SplashComposable on top, which is given the activity and onFinish. JvmName fixes the Java class
 * name of these top-level functions as SplashScreenWithAdKt.
 */
@file:JvmName("SplashScreenWithAdKt")
package splash.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SplashScreenWithAd(activity: ComponentActivity, onFinish: () -> Unit) {
    // TopStart only places children smaller than the Box; the Column fills the Box and centres its
    // own content.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        // The 80dp bottom padding lifts the centred group above true screen centre.
        Column(modifier = Modifier.fillMaxSize().padding(bottom = 80.dp),
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // The title, a 16 dp gap, the hint, a 24 dp gap and the spinner form one group that
            // the Column centres vertically.
            Text(text = "精彩短剧，正在加载", color = Color.White, fontSize = 32.sp)
            Spacer(Modifier.height(16.dp))
            Text(text = "请稍候…", color = Color.LightGray, fontSize = 14.sp)
            Spacer(Modifier.height(24.dp))
            CircularProgressIndicator()
        }
        // Drawn last in the Box, so the transparent splash container covers the text and spinner
        // while leaving them visible until the loader draws over it.
        SplashComposable(activity, onFinish)
    }
}
