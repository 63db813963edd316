package amazonaws.datapipeline.taskrunner;

import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.client.DataPipelineWsClientImpl;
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

import private_.com.amazonaws.ClientConfiguration;
import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.amazonaws.regions.RegionUtils;
import private_.com.amazonaws.services.datapipeline.DataPipeline;
import private_.com.amazonaws.services.datapipeline.DataPipelineClient;
import private_.com.amazonaws.services.datapipeline.factory.S3ClientFactory;
import private_.com.amazonaws.services.datapipeline.retrier.MetricsScope;
import private_.com.amazonaws.services.datapipeline.retrier.NullMetricsScope;
import private_.com.amazonaws.services.datapipeline.util.S3Util;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.AmazonS3Client;
import private_.com.google.common.cache.CacheBuilder;
import private_.com.google.common.cache.CacheLoader;
import private_.com.google.common.cache.LoadingCache;
import private_.com.google.inject.AbstractModule;
import private_.com.google.inject.Provides;
import private_.com.google.inject.Singleton;

/**
 * Binds what the runner's classes inject and Guice can't build by itself: the options, the
 * worker group, credentials and region, the pipeline web service client, the task log delegator
 * and the service clients.
 */
public class TaskRunnerModule extends AbstractModule {

    /** PollForTask is a long poll, so the socket waits longer than the service holds it. */
    static final int SOCKET_TIMEOUT_MILLIS = 90 * 1000;

    private final TaskRunnerOptions options;
    private final AWSCredentialsProvider credentials;

    public TaskRunnerModule(TaskRunnerOptions options, AWSCredentialsProvider credentials) {
        this.options = options;
        this.credentials = credentials;
    }

    @Override
    protected void configure() {
        bind(TaskRunnerOptions.class).toInstance(options);
        bind(String.class).annotatedWith(WorkerGroup.class).toInstance(options.getWorkerGroupOption());
        bind(String.class).annotatedWith(ServiceRegion.class).toInstance(options.getRegionOption());
        bind(AWSCredentialsProvider.class).annotatedWith(DataPipelineCredentials.class).toInstance(credentials);
        bind(DataPipelineWsClient.class).annotatedWith(WorkerClient.class).to(DataPipelineWsClientImpl.class).in(Singleton.class);
        bind(MetricsScope.class).to(NullMetricsScope.class);
    }

    private ClientConfiguration clientConfiguration() {
        return new HttpProxySettingHandler(options, new Environment())
                .updateConfigWithProxyAttributes(new ClientConfiguration());
    }

    @Provides
    @Singleton
    DataPipeline provideDataPipeline() {
        DataPipelineClient client = new DataPipelineClient(credentials,
                clientConfiguration().withSocketTimeout(SOCKET_TIMEOUT_MILLIS));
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
    AmazonS3 provideDefaultS3Client() {
        AmazonS3Client client = new AmazonS3Client(credentials, s3ClientConfiguration());
        client.setRegion(RegionUtils.getRegion(options.getRegionOption()));
        return client;
    }

    private ClientConfiguration s3ClientConfiguration() {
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
        return new S3Helper(s3, factory);
    }

    /** Bucket name to region name, for the log pusher's Uploader (through LogPusherModule's client). */
    @Provides
    @Singleton
    @SuppressWarnings("rawtypes")
    LoadingCache provideBucketRegionCache(final AmazonS3 s3) {
        return CacheBuilder.newBuilder().maximumSize(100).build(new CacheLoader<String, String>() {
            @Override
            public String load(String bucket) {
                return S3Util.getBucketLocation(s3, bucket);
            }
        });
    }
}
