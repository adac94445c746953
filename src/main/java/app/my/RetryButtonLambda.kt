/*
 * Holds shared composable lambdas: a button label and a Scaffold body that shows the web view.
 */
package app.my

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object RetryButtonLambda {
    @kotlin.jvm.JvmField
    val retryButtonLambda: @Composable RowScope.() -> Unit = {
        Text("重新加载")
    }

    /**
     * CustomWebView is called with all defaults, so it loads the default url and its callbacks do
     * nothing.
     */
    @kotlin.jvm.JvmField
    val webShowLambda: @Composable (PaddingValues) -> Unit = { innerPadding ->
        CustomWebViewUtils.CustomWebView()
    }
}
