/*
 * Shows a full-screen Scaffold whose body is the shared web view lambda.
 */
package app.my

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object WebShowScaffoldLambda {
    /**
     * The Scaffold passes its inner content padding to webShowLambda as its one parameter.
     */
    @kotlin.jvm.JvmField
    val content: @Composable () -> Unit = {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            content = RetryButtonLambda.webShowLambda,
        )
    }
}
