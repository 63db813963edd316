/*
 * Starts log pushing for the service: start() makes sure a config file exists in the logging
 * directory, then hands it and the state file path to LogPusherThread. The default config is
 * written only when logging.config is absent, so an existing file is left as it is across
 * restarts. All dependencies come from Guice field injection, so start() must run on an instance
 * the injector built.
 */
package amazonaws.datapipeline.logpusher;

import amazonaws.datapipeline.taskrunner.DirectoryModule;

import java.io.File;
import java.util.List;

import org.joda.time.Period;

import private_.com.google.common.collect.Lists;
import private_.com.google.inject.Inject;

public class LogPusherService {

    @Inject
    Loader loader;
    @Inject
    LogPusherThread pusherThread;

    @Inject
    @DirectoryModule.LoggingDirectory
    File logDir;
    @Inject
    @DirectoryModule.TempDirectory
    File tmpDir;
    @Inject
    @ServiceName
    String serviceName;

    String prefix = "";

    public void start() {
        pusherThread.start(createConfigFile(), getStateFile());
    }

    /**
     * Only builds the path; nothing is created or read here.
     */
    private File getStateFile() {
        final File logStateFile = new File(logDir, "logging.state");
        return logStateFile;
    }

    public File createConfigFile() {
        final File logConfigFile = new File(logDir, "logging.config");

        if (!logConfigFile.exists()) {
            final LogPusherConfig config = new LogPusherConfig();

            List<FileConfig> fileConfigList = Lists.newArrayList();
            config.setPushPeriod(Period.minutes(5));
            // 50 * 1024 * 1024 = 52,428,800 bytes; the trailing l makes the last factor a long, so
            // the product is a long.
            config.setPushLength(50 * 1024 * 1024l);
            config.setConsolidationDuration(Period.hours(1));
            config.setFiles(fileConfigList);

            final FileConfig fileConfig = new FileConfig();
            fileConfig.setDir(logDir.getAbsolutePath());
            fileConfig.setNumFilesToKeep(10);
            fileConfig.setPattern(serviceName + ".*");
            fileConfig.setPrefix(prefix);

            fileConfigList.add(fileConfig);

            loader.save(config, logConfigFile, tmpDir);
        }
        return logConfigFile;
    }
}
