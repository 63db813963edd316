/*
 * Binds three local directories under the runner's root as Files for injection: logs, tmp and
 * staging. Each one is marked by its own binding annotation. The directories are created when the
 * injector is configured, and the same File instance is injected everywhere.
 */
package amazonaws.datapipeline.taskrunner;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import private_.com.google.inject.AbstractModule;
import private_.com.google.inject.BindingAnnotation;

/**
 * Binds the runner's local directories under its output root: logs, tmp and staging.
 */
public class DirectoryModule extends AbstractModule {

    @Retention(RetentionPolicy.RUNTIME)
    @BindingAnnotation
    @Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
    public @interface LoggingDirectory {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @BindingAnnotation
    @Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
    public @interface TempDirectory {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @BindingAnnotation
    @Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
    public @interface StagingDirectory {
    }

    /**
     * May be relative; it is resolved against the working directory when configure runs.
     */
    private final File root;

    public DirectoryModule(File root) {
        this.root = root;
    }

    @Override
    protected void configure() {
        // Each directory is made during configure, before anything is injected.
        bind(File.class).annotatedWith(LoggingDirectory.class).toInstance(directory("logs"));
        bind(File.class).annotatedWith(TempDirectory.class).toInstance(directory("tmp"));
        bind(File.class).annotatedWith(StagingDirectory.class).toInstance(directory("staging"));
    }

    private File directory(String name) {
        // Made absolute at configure time, so a later change of working directory does not change
        // the bound paths.
        File dir = new File(root, name).getAbsoluteFile();
        // The result of mkdirs is not checked: the File is bound whether the directory already
        // existed, was created or could not be made.
        dir.mkdirs();
        return dir;
    }
}
