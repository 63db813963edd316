/*
 * Builds a client for one region by reflection and wraps it in metrics and retry handling. Each
 * getAWSClient call constructs the implementation class with the stored credentials provider and
 * configuration, points it at the region's endpoint for the stored service abbreviation, then
 * passes it to MetricRetrier.decorate with a metrics recorder for that service and region plus the
 * policy factory's response recorder and retry policy.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import private_.com.amazonaws.ClientConfiguration;
import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.amazonaws.regions.Region;
import private_.com.google.common.base.Throwables;

/**
 * Client class factory to be used for creating an aws client based on the region.
 *
 */
public class RegionalAwsClientFactory<T> {
    private ClientConfiguration config;
    private Class<T> interfaceClass;
    private Class<? extends T> implClass;
    private String serviceAbbreviation;
    private ClientPolicyFactory clientPolicyFactory;
    private AWSCredentialsProvider credentialProvider;

    public RegionalAwsClientFactory(ClientConfiguration config, String serviceAbbreviation, Class<T> interfaceClass, Class<? extends T> implClass, AWSCredentialsProvider credentialProvider, ClientPolicyFactory clientPolicyFactory) {
        this.config = config;
        this.interfaceClass = interfaceClass;
        this.implClass = implClass;
        this.serviceAbbreviation = serviceAbbreviation;
        this.clientPolicyFactory = clientPolicyFactory;
        this.credentialProvider = credentialProvider;
    }

    public T getAWSClient(Region region) {
        try {
            // The implementation class needs a public constructor taking exactly
            // (AWSCredentialsProvider, ClientConfiguration), and the interface must declare
            // setEndpoint(String); otherwise the reflection exception lands in the catch below.
            T client = implClass.getConstructor(AWSCredentialsProvider.class, ClientConfiguration.class).newInstance(credentialProvider, config);
            interfaceClass.getMethod("setEndpoint", String.class).invoke(client, region.getServiceEndpoint(serviceAbbreviation));
            return MetricRetrier.decorate(client, interfaceClass, clientPolicyFactory.getMetricsRecorder(serviceAbbreviation, region), clientPolicyFactory.getResponseRecorder(), clientPolicyFactory.getRetryPolicy());
        } catch (Exception e) {
            // Throwables.propagate always throws, rethrowing unchecked exceptions as they are and
            // wrapping checked ones in a RuntimeException, so the null return is never reached.
            Throwables.propagate(e);
            return null;
        }
    }
}
