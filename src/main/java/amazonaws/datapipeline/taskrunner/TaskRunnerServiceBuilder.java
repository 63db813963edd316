package amazonaws.datapipeline.taskrunner;

import amazonaws.datapipeline.credentials.BasicCredentialsProvider;

import java.io.File;

import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.google.inject.Injector;
import private_.com.google.inject.Module;

/**
 * Builds the TaskRunnerService and Injector.
 */
public class TaskRunnerServiceBuilder {

    /**
     * Construct service from parsed command line arguments
     * @param options parsed command line arguments
     * @return the poll service, named by the task runner id: taskThreads poll threads and 10 work threads
     */
    public static TaskRunnerService buildFromArgs(final TaskRunnerOptions options, Injector injector) {
        // This throws NumberFormatException if the task count is not numeric.
        int taskThreads = options.getTaskThreadCount();
        String group = options.getWorkerGroupOption();
        // The id is cached in options, so later calls on the same options return this same id.
        String taskrunnerId = options.getTaskrunnerId();
        return new TaskRunnerService(
            taskrunnerId,
            group,
            injector,
            taskThreads,
            10);
    }

    public static Injector createInjector(TaskRunnerOptions options, Injector injector, Module ...modules) {
        AWSCredentialsProvider credentialsProvider = new BasicCredentialsProvider(
            options.getAccessIdOption(), options.getSecretKeyOption(), options.getConfigPath());
        // Without --output or a config value, this is the relative directory "output".
        DirectoryModule directories = new DirectoryModule(new File(options.getOutput()));
        TaskRunnerModule taskRunnerModule = new TaskRunnerModule(options, credentialsProvider);
        // The caller's modules are combined with the directory and task runner modules.
        modules = ModuleUtils.addModules(modules, directories, taskRunnerModule);
        // The child injector sees the parent's bindings. Guice rejects a module here that binds a
        // key the parent already binds.
        return injector.createChildInjector(modules);
    }
}
