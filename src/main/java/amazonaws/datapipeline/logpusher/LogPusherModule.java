/*
 * Guice module that builds the log pusher's S3 access and the primary LogPusher from task runner
 * options. configure binds nothing, so every binding comes from the @Provides methods. The system
 * S3 client gets its region, optional proxy settings and zero SDK retries from getConfig, and is
 * then wrapped with a metric-recording retrier. The S3ClientFactory gets its own five-retry
 * configuration without proxy settings. The LogPusher is a singleton whose thread count scales
 * with the task thread count, and it watches the task runner log directory only when logging is
 * enabled.
 */
package amazonaws.datapipeline.logpusher;

import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.Environment;
import amazonaws.datapipeline.taskrunner.HttpProxySettingHandler;
import amazonaws.datapipeline.taskrunner.TaskRunnerOptions;
import amazonaws.datapipeline.taskrunner.constants.DataPipelineCredentials;

import java.io.File;

import javax.inject.Singleton;

import private_.com.amazonaws.ClientConfiguration;
import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.amazonaws.regions.RegionUtils;
import private_.com.amazonaws.services.datapipeline.factory.S3ClientFactory;
import private_.com.amazonaws.services.datapipeline.retrier.AwsRetryPolicy;
import private_.com.amazonaws.services.datapipeline.retrier.MetricRecorder;
import private_.com.amazonaws.services.datapipeline.retrier.MetricRetrier;
import private_.com.amazonaws.services.datapipeline.retrier.NullResponseRecorder;
import private_.com.amazonaws.services.datapipeline.retrier.ResponseRecorder;
import private_.com.amazonaws.services.datapipeline.retrier.RetryPolicy;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.AmazonS3Client;
import private_.com.google.inject.AbstractModule;
import private_.com.google.inject.Injector;
import private_.com.google.inject.Provides;

public class LogPusherModule extends AbstractModule {

  /**
   * Options, region and proxy handler are set once by either constructor and read later by the
   * provider methods.
   */
  TaskRunnerOptions options;
  String region;
  HttpProxySettingHandler proxySettingHandler;

  public LogPusherModule(TaskRunnerOptions options) {
    this.options = options;
    this.region = options.getRegionOption();
    this.proxySettingHandler = new HttpProxySettingHandler(options, new Environment());
  }

  /**
   * Builds options from a fixed argument list with worker group "default"; serviceName is unused.
   */
  public LogPusherModule(String region, String logUri, String serviceName) {
    this.options = new TaskRunnerOptions(
      new String[] {"--region", region,
        "--logUri", logUri,
        "--workerGroup", "default"});
    this.region = region;
    this.proxySettingHandler = new HttpProxySettingHandler(options, new Environment());
  }

  @Override
  protected void configure() {
  }

  @Provides
  AmazonS3 provideSystemS3(@DataPipelineCredentials AWSCredentialsProvider credentials, MetricRecorder metricRecorder) {
    // getConfig turns off SDK retries; retrying for this client comes only from the retry policy
    // that decorate wraps around it.
    AmazonS3Client client = new AmazonS3Client(credentials, getConfig());
    client.setRegion(RegionUtils.getRegion(region));
    // The us-iso-east-1 region gets an explicit endpoint, set after setRegion, which resets it;
    // every other region relies on setRegion alone.
    if("us-iso-east-1".equals(region)) {
        client.setEndpoint("https://s3.us-iso-east-1.c2s.ic.gov");
    }
    return decorate(client, AmazonS3.class, metricRecorder);
  }

  @Provides
  S3ClientFactory provideS3ClientFactory(@DataPipelineCredentials AWSCredentialsProvider credentials) {
    return new S3ClientFactory(credentials, new ClientConfiguration().withMaxErrorRetry(5));
  }

  @Provides
  @LogPusherPrimary
  @Singleton
  LogPusher providesLogPusher(Uploader uploader,
      @DirectoryModule.LoggingDirectory File logDir,
      @DirectoryModule.TempDirectory File tmpDir, Injector injector) {
    LogPusher logPusher = new LogPusher(uploader, getNumLogpusherThreads());

    if(options.isLoggingEnabled()) {
      logPusher.addLogItem(getDefaultLogItem(logDir));
    }

    return logPusher;
  }

  /**
   * Roughly one pusher thread per ten task threads, rounded up with floating-point division: 25
   * task threads give ceil(2.5) = 3, 10 give 1, and 0 give 0.
   */
  private int getNumLogpusherThreads() {
      return  Double.valueOf(Math.ceil(options.getTaskThreadCount()/10.0)).intValue();
  }

  private LogItem getDefaultLogItem(File logDir) {
    // Uploads of the TaskRunner.* files in the logging directory go under the root path given by
    // the logUri option.
    S3Path rootLogPath = new S3Path(options.getLogUri());
    return new LogItem(logDir.getAbsolutePath(),"TaskRunner.*",
        rootLogPath, false, 10, 1);
  }

  private ClientConfiguration getConfig() {

    ClientConfiguration config = new ClientConfiguration().withMaxErrorRetry(0);

    // Proxy attributes are copied into the config only when the S3 no-proxy option is off.
    if (!options.isS3NoProxyEnabled()) {
      proxySettingHandler.updateConfigWithProxyAttributes(config);
    }
    return config;
  }

  private <T> T decorate(T client, Class<T> clientClass, MetricRecorder metricRecorder) {


    // Responses are not recorded; only metrics and the AWS retry policy are applied around calls
    // made through the returned client.
    ResponseRecorder responseRecorder = new NullResponseRecorder();

    RetryPolicy retryPolicy = new AwsRetryPolicy();

    return MetricRetrier.decorate(client, clientClass, metricRecorder, responseRecorder, retryPolicy);

  }

}
