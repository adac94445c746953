/*
 * Static fields are initialized in declaration order when the class loads. themedContent reads
 * scaffoldContent only when it is invoked, not during initialization, so reordering these fields
 * does not break that link. Each lambda has its own fixed key, and themedContent's key is reused
 * as the trace key in its body.
 */
package app.my;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * WebShowActivity's composable lambdas: themedContent wraps WebShowThemedContent, which renders
 * scaffoldContent inside CoreTheme.
 */
public abstract class WebShowSingletons {
    public static final ComposableLambda webViewContent = ComposableLambdaKt.composableLambdaInstance(1444548579, false, RetryButtonLambda.webShowLambda);
    public static final ComposableLambda scaffoldContent = ComposableLambdaKt.composableLambdaInstance(1762491796, false, WebShowScaffoldLambda.content);
    public static final ComposableLambda themedContent = ComposableLambdaKt.composableLambdaInstance(544523379, false, WebShowThemedContent.instance);
}
