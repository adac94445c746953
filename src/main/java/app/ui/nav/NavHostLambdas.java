/*
 * Holds the ComposableLambda around MyPageContent, so a navigation destination renders MyScreen
 * through one shared instance.
 */
package app.ui.nav;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Built once at class load and reused for every composition.
 */
public abstract class NavHostLambdas {

    public static final ComposableLambda
            myPageContent = ComposableLambdaKt.composableLambdaInstance(-1496140370, false, MyPageContent.INSTANCE);

}
