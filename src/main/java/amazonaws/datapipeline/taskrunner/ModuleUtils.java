package amazonaws.datapipeline.taskrunner;

import java.util.Arrays;

import private_.com.google.inject.Module;

/**
 * Helpers for Guice modules.
 */
public final class ModuleUtils {

    private ModuleUtils() {
    }

    /** The given modules followed by the added ones. */
    public static Module[] addModules(Module[] modules, Module... added) {
        Module[] all = Arrays.copyOf(modules, modules.length + added.length);
        System.arraycopy(added, 0, all, modules.length, added.length);
        return all;
    }
}
