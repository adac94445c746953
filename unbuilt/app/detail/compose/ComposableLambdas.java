/*
 * Holds eight composable lambda instances, built once when the class is initialized. Each wraps a
 * body taken from LambdaBodies, MoreLambdaBodies or SingleLambdaBody under a fixed integer key.
 * Callers read these static fields, so every use shares the same instance instead of building a
 * new lambda.
 */
package app.detail.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Shared composable lambda instances.
public abstract class ComposableLambdas {
    public static final ComposableLambda composableLambda1;
    public static final ComposableLambda composableLambda2;
    public static final ComposableLambda composableLambda3;
    public static final ComposableLambda composableLambda4;
    public static final ComposableLambda composableLambda5;
    public static final ComposableLambda composableLambda6;
    public static final ComposableLambda composableLambda7;
    public static final ComposableLambda composableLambda8;

    static {
        // The keys are all different, so Compose tells these lambdas' groups apart. The false flag
        // builds each instance as untracked. Reading the body fields here initializes the classes
        // that hold them before this class's initialization finishes.
        composableLambda1 = ComposableLambdaKt.composableLambdaInstance(1304312475, false, LambdaBodies.lambda1);
        composableLambda2 = ComposableLambdaKt.composableLambdaInstance(1130599837, false, LambdaBodies.lambda2);
        composableLambda3 = ComposableLambdaKt.composableLambdaInstance(-1319135952, false, MoreLambdaBodies.lambda3);
        composableLambda4 = ComposableLambdaKt.composableLambdaInstance(-764660849, false, SingleLambdaBody.lambda4);
        composableLambda5 = ComposableLambdaKt.composableLambdaInstance(-870779016, false, MoreLambdaBodies.lambda5);
        composableLambda6 = ComposableLambdaKt.composableLambdaInstance(694405281, false, MoreLambdaBodies.lambda6);
        composableLambda7 = ComposableLambdaKt.composableLambdaInstance(-1492571384, false, LambdaBodies.lambda7);
        composableLambda8 = ComposableLambdaKt.composableLambdaInstance(-257811638, false, LambdaBodies.lambda8);
    }
}
