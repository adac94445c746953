/*
 * Shows the home page in a WebView, with a black spinner cover on top while model.isVisible is
 * set. HomeScreen fills the screen with HomeWebScreen, which stacks the cover over HomeWebView.
 * HomeWebView hands AndroidView a remembered factory and update callback.
 */
package app.home

import android.content.Context
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.detail.compose.MultiScopeLambda
import com.telvomex.page.home.WebViewModel

@Composable
fun HomeWebScreen(
  activity: ComponentActivity,
  modifier: Modifier,
  model: WebViewModel = viewModel()
) {
  // Box children draw in order, so the later cover box lies over the web view.
  Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    HomeWebView(activity, Modifier.fillMaxSize(), model)
    // Black overlay with a progress spinner on top of the web view
    if (model.isVisible.value) {
      Box(
        modifier = Modifier.fillMaxSize()
          .background(Color.Black), contentAlignment = Alignment.Center
      ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
      }
    }
  }
}

@Suppress("UNCHECKED_CAST")
@Composable
fun HomeWebView(activity: ComponentActivity, modifier: Modifier, model: WebViewModel) {
  // Keyed on model and activity so the factory lambda is rebuilt when either changes.
  var factory: (Context) -> WebView = remember(model, activity) {
    MultiScopeLambda(1, model, activity) as (Context) -> WebView
  }
  // Update callback only casts its WebView, so it never changes the view on recomposition.
  var update: (WebView) -> Unit = remember {
    NavTransitionFunction(0) as (WebView) -> Unit
  }
  // AndroidView calls factory only when it creates its view, so a rebuilt factory lambda does not
  // replace a WebView already shown.
  AndroidView(factory, modifier, update)
}

@Composable
fun HomeScreen(activity: ComponentActivity) {
  // Uses the default viewModel(), so the model comes from the current ViewModelStoreOwner.
  HomeWebScreen(activity, Modifier.fillMaxSize())
}
