/*
 * A Guice module for the runner's process-wide objects, built from the parsed options and a single
 * credentials provider. configure() binds fixed values and interfaces, and the @Provides methods
 * build AWS clients, each from a ClientConfiguration that carries proxy settings taken from the
 * options and the environment. Most providers are singletons; the EMR client and the MetricsScope
 * are built anew for each injection. The default S3 helper depends on the default S3 client and
 * its factory, and the DynamoDB factory depends on the policy factory, so Guice builds those
 * first.
 */
package amazonaws.datapipeline.taskrunner;

import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.client.DataPipelineWsClientImpl;
import amazonaws.datapipeline.cluster.EmrClient;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.logpusher.TaskLogAppenderFactory;
import amazonaws.datapipeline.logpusher.TaskLogDelegator;
import amazonaws.datapipeline.taskrunner.constants.DataPipelineCredentials;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Client;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3ClientFactory;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Helper;
import amazonaws.datapipeline.taskrunner.constants.ServiceRegion;
import amazonaws.datapipeline.taskrunner.constants.WorkerClient;
import amazonaws.datapipeline.taskrunner.constants.WorkerGroup;

import java.util.Collections;

import private_.com.amazonaws.ClientConfiguration;
import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.amazonaws.regions.RegionUtils;
import private_.com.amazonaws.services.cloudsearchv2.AmazonCloudSearch;
import private_.com.amazonaws.services.cloudsearchv2.AmazonCloudSearchClient;
import private_.com.amazonaws.services.datapipeline.DataPipeline;
import private_.com.amazonaws.services.datapipeline.DataPipelineClient;
import private_.com.amazonaws.services.datapipeline.factory.S3ClientFactory;
import private_.com.amazonaws.services.datapipeline.retrier.AwsRetryPolicy;
import private_.com.amazonaws.services.datapipeline.retrier.ClientPolicyFactory;
import private_.com.amazonaws.services.datapipeline.retrier.DefaultClientPolicyFactory;
import private_.com.amazonaws.services.datapipeline.retrier.MetricsScope;
import private_.com.amazonaws.services.datapipeline.retrier.NullMetricsScope;
import private_.com.amazonaws.services.datapipeline.retrier.NullResponseRecorder;
import private_.com.amazonaws.services.datapipeline.retrier.RegionalAwsClientFactory;
import private_.com.amazonaws.services.datapipeline.retrier.ResultCacheKey;
import private_.com.amazonaws.services.datapipeline.util.S3Util;
import private_.com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import private_.com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import private_.com.amazonaws.services.elasticmapreduce.AmazonElasticMapReduce;
import private_.com.amazonaws.services.elasticmapreduce.AmazonElasticMapReduceClient;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.google.common.cache.CacheBuilder;
import private_.com.google.common.cache.CacheLoader;
import private_.com.google.common.cache.LoadingCache;
import private_.com.google.inject.AbstractModule;
import private_.com.google.inject.Provides;
import private_.com.google.inject.Singleton;

/**
 * Binds what the runner's classes inject and Guice can't build by itself: the options, the
 * worker group, credentials and region, the pipeline web service client, the task log delegator
 * and the service clients (S3, cluster, search, and DynamoDB per region).
 */
public class TaskRunnerModule extends AbstractModule {

    /** PollForTask is a long poll, so the socket waits longer than the service holds it. */
    static final int SOCKET_TIMEOUT_MILLIS = 90 * 1000;

    /**
     * Read by configure() and by every provider below; these credentials go to every AWS client
     * built here.
     */
    private final TaskRunnerOptions options;
    private final AWSCredentialsProvider credentials;

    public TaskRunnerModule(TaskRunnerOptions options, AWSCredentialsProvider credentials) {
        this.options = options;
        this.credentials = credentials;
    }

    @Override
    protected void configure() {
        // Instance bindings hand the same objects to every injection; a null worker group or
        // region option makes Guice reject the binding when the injector is created.
        bind(TaskRunnerOptions.class).toInstance(options);
        bind(String.class).annotatedWith(WorkerGroup.class).toInstance(options.getWorkerGroupOption());
        bind(String.class).annotatedWith(ServiceRegion.class).toInstance(options.getRegionOption());
        bind(AWSCredentialsProvider.class).annotatedWith(DataPipelineCredentials.class).toInstance(credentials);
        // Singleton scope gives every @WorkerClient injection one shared client.
        bind(DataPipelineWsClient.class).annotatedWith(WorkerClient.class).to(DataPipelineWsClientImpl.class).in(Singleton.class);
        // Unscoped, so each injection of MetricsScope gets a new NullMetricsScope.
        bind(MetricsScope.class).to(NullMetricsScope.class);
    }

    /**
     * Each call returns a new ClientConfiguration, so a change one provider makes, such as the
     * DataPipeline socket timeout, does not reach the other clients.
     */
    private ClientConfiguration clientConfiguration() {
        return new HttpProxySettingHandler(options, new Environment())
                .updateConfigWithProxyAttributes(new ClientConfiguration());
    }

    @Provides
    @Singleton
    DataPipeline provideDataPipeline() {
        DataPipelineClient client = new DataPipelineClient(credentials,
                clientConfiguration().withSocketTimeout(SOCKET_TIMEOUT_MILLIS));
        // The endpoint comes from the endpoint option as given, not from the region option.
        client.setEndpoint(options.getEndpointOption());
        return client;
    }

    @Provides
    @Singleton
    TaskLogDelegator provideTaskLogDelegator() {
        return new TaskLogDelegator(new TaskLogAppenderFactory(options));
    }

    @Provides
    @Singleton
    @DefaultS3Client
    AmazonS3 provideDefaultS3Client(@DefaultS3ClientFactory S3ClientFactory factory) {
        // Built once for the region option; S3 clients for other regions come from the factory
        // itself.
        return factory.getS3Client(options.getRegionOption());
    }

    private ClientConfiguration s3ClientConfiguration() {
        // With the S3 no-proxy option set, S3 clients get a bare configuration and skip the proxy
        // settings the other clients use.
        return options.isS3NoProxyEnabled() ? new ClientConfiguration() : clientConfiguration();
    }

    @Provides
    @Singleton
    @DefaultS3ClientFactory
    S3ClientFactory provideDefaultS3ClientFactory() {
        return new S3ClientFactory(credentials, s3ClientConfiguration());
    }

    @Provides
    @Singleton
    @DefaultS3Helper
    S3Helper provideDefaultS3Helper(@DefaultS3Client AmazonS3 s3, @DefaultS3ClientFactory S3ClientFactory factory) {
        // Both arguments are singletons, so the helper shares its factory with the default client.
        return new S3Helper(s3, factory);
    }

    /** Bucket name to region name, for the log pusher's Uploader (through LogPusherModule's client). */
    @Provides
    @Singleton
    @SuppressWarnings("rawtypes")
    LoadingCache provideBucketRegionCache(final AmazonS3 s3) {
        // At most 100 buckets are cached; once the cache is full, entries are evicted, and a later
        // lookup for one of them calls getBucketLocation again. The AmazonS3 used here is the
        // unannotated binding, not @DefaultS3Client.
        return CacheBuilder.newBuilder().maximumSize(100).build(new CacheLoader<String, String>() {
            @Override
            public String load(String bucket) {
                return S3Util.getBucketLocation(s3, bucket);
            }
        });
    }

    /** Not a singleton: each EmrClient points its own client at its region (EmrClient.setEndpoint). */
    @Provides
    AmazonElasticMapReduce provideElasticMapReduce() {
        AmazonElasticMapReduceClient client = new AmazonElasticMapReduceClient(credentials, clientConfiguration());
        // The EmrClient wrapper is built only to set the region endpoint on the new client, and it
        // is then dropped.
        new EmrClient(client).setEndpoint(options.getRegionOption());
        return client;
    }

    /** The endpoint is the region metadata's host as written there, so an override may name an http:// one. */
    @Provides
    @Singleton
    AmazonCloudSearch provideCloudSearch() {
        AmazonCloudSearchClient client = new AmazonCloudSearchClient(credentials, clientConfiguration());
        // The region option is looked up in RegionUtils' metadata, and the client takes the host
        // listed there for the CloudSearch prefix.
        client.setEndpoint(RegionUtils.getRegion(options.getRegionOption()).getServiceEndpoint(AmazonCloudSearch.ENDPOINT_PREFIX));
        return client;
    }

    @Provides
    @Singleton
    ClientPolicyFactory provideClientPolicyFactory(MetricsScope metricsScope) {
        // Retries follow AwsRetryPolicy, the string set is empty, and the result cache is built
        // with no size or expiry limit.
        return new DefaultClientPolicyFactory(new NullResponseRecorder(), new AwsRetryPolicy(), metricsScope,
                Collections.<String>emptySet(), CacheBuilder.newBuilder().<ResultCacheKey, Object>build());
    }

    @Provides
    @Singleton
    RegionalAwsClientFactory<AmazonDynamoDB> provideDynamoDBClientFactory(ClientPolicyFactory policies) {
        // The factory gets the shared proxy configuration, the DynamoDB endpoint prefix, the
        // interface and implementation classes, the credentials and the policy factory above, from
        // which it builds clients for a region.
        return new RegionalAwsClientFactory<AmazonDynamoDB>(clientConfiguration(), AmazonDynamoDB.ENDPOINT_PREFIX,
                AmazonDynamoDB.class, AmazonDynamoDBClient.class, credentials, policies);
    }
}
