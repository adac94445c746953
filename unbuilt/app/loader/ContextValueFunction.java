/*
 * Function of one argument that returns StorageReader.read for the Context passed in args[0],
 * using the current source.value as its String argument.
 */
package app.loader;

import app.startup.ConfigHolder;
import app.startup.StorageReader;

import android.content.Context;

import app.functions.ArgFunction;

public final class ContextValueFunction extends ArgFunction {

    public final ConfigHolder source;

    public ContextValueFunction(ConfigHolder source) {
        super(1);
        this.source = source;
    }

    @Override
    public final Object call(Object[] args) {
        return StorageReader.read((Context) args[0], (String) source.value);
    }
}
