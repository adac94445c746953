/*
 * Creates one static composable lambda at class load, wrapping RetryButtonLambda.retryButtonLambda
 * with a fixed key and tracking disabled.
 */
package app.my;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(-1356224162, false, RetryButtonLambda.retryButtonLambda);
}
