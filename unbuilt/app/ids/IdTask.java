/*
 * Holds a ConfigHolder so that create can run an installed-package check for the configured name.
 * The Context is supplied as the first argument, and the name is read on each call.
 */
package app.ids;

import app.core.ArgFunction;
import app.packages.PackageUtils;
import app.startup.ConfigHolder;

import android.content.Context;

/**
 * 以 config 中的包名调用 PackageUtils.isPackageInstalled(context, packageName)。
 */
public final class IdTask extends ArgFunction {

    public final ConfigHolder config;

    public IdTask(final ConfigHolder config) {
        super(4);
        this.config = config;
    }

    @Override
    public final Object create(final Object[] args) {
        // args[0] must be a Context, and packageName must be a String, or the casts throw.
        return PackageUtils.isPackageInstalled((Context) args[0], (String) config.packageName);
    }
}
