package private_.com.amazonaws.services.datapipeline.runner.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import private_.com.google.common.base.Throwables;

/**
 * Settings of the runner, read from runner-configuration.properties on the class path.
 */
public class RunnerConfiguration {

    private final Properties properties = new Properties();

    public RunnerConfiguration() {
        try (InputStream in = RunnerConfiguration.class.getResourceAsStream("/runner-configuration.properties")) {
            // A missing resource leaves the properties empty, so the getters return null instead
            // of failing.
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            // A read error fails the constructor with an unchecked exception.
            throw Throwables.propagate(e);
        }
    }

    /** Where the jar of the DynamoDB to CloudSearch import step lies. */
    public String getDynamoDBtoCloudSearchImportJarLocation() {
        return properties.getProperty("dynamoDBtoCloudSearchImportJarLocation");
    }
}
