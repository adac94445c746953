package app.my;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Preview lambdas: previewLambda3 wraps WebShowPreviewContent, which renders previewLambda2 inside
 * CoreTheme.
 */
public abstract class PreviewSingletons {
    public static final ComposableLambda previewLambda1 = ComposableLambdaKt.composableLambdaInstance(1444548579, false, RetryButtonLambda.webShowLambda);
    public static final ComposableLambda previewLambda2 = ComposableLambdaKt.composableLambdaInstance(1762491796, false, WebShowScaffoldLambda.content);
    public static final ComposableLambda previewLambda3 = ComposableLambdaKt.composableLambdaInstance(544523379, false, WebShowPreviewContent.instance);
}
