package amazonaws.datapipeline.taskrunner;

import private_.com.google.common.collect.ObjectArrays;
import private_.com.google.inject.Module;

/**
 * Helpers for Guice modules.
 */
public final class ModuleUtils {

    private ModuleUtils() {
    }

    /** The given modules followed by the added ones. */
    public static Module[] addModules(Module[] modules, Module... added) {
        // Returns a new array; neither input array is changed.
        return ObjectArrays.concat(modules, added, Module.class);
    }
}
