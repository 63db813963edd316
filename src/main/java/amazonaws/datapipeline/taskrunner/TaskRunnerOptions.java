/*
 * Parses the task runner's command-line arguments and exposes each setting through a getter that
 * works out the value each time it is called. Most getters check the command-line value first,
 * then the same key in the optional JSON config file named by --config, and some then fall back to
 * a fixed default or a value derived from the region. The constructor reads the config file once
 * and keeps it as configObj. When --help is given, the constructor prints the help text and exits
 * the process; otherwise it throws unless a worker group is found. The only cached result is the
 * task runner id, which is generated once when none is supplied.
 */
package amazonaws.datapipeline.taskrunner;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import private_.com.amazonaws.regions.Region;
import private_.com.amazonaws.regions.Regions;
import private_.com.amazonaws.services.datapipeline.options.OptionWithArg;
import private_.com.amazonaws.services.datapipeline.options.Options;
import private_.com.amazonaws.services.datapipeline.options.SimpleOption;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.google.common.annotations.VisibleForTesting;
import private_.com.google.common.base.Charsets;
import private_.com.google.common.base.Strings;
import private_.com.google.common.base.Throwables;
import private_.com.google.common.io.Files;

/**
 * Class for managing command line arguments
 */
public class TaskRunnerOptions {

    /**
     * Kept as a string because getTaskThreadCount parses whichever value wins, default or
     * supplied, with Integer.parseInt; the help text for --tasks also formats it in.
     */
    public static final String             DEFAULT_TASK_THREAD = "2";
    /**
     * getDerivedEndpoint swaps %s for the region using replaceAll, not String.format, so the
     * region becomes the second dot-separated label of the host name.
     */
    public static final String             DATAPIPELINE_ENDPOINT_PATTERN = "datapipeline.%s.amazonaws.com";
    /**
     * Both placeholders are replaced in getDefaultJdbcDriverS3Path: with resource region eu-west-1
     * and service region us-east-1, eu-west-1 follows datapipeline- in the bucket name and
     * us-east-1 becomes the first path segment.
     */
    public static final String             DATAPIPELINE_HOSTED_JDBC_DRIVER_PATH_PATTERN = "s3://datapipeline-%resourceRegion/%serviceRegion/software/latest/TaskRunner/";
    /**
     * Registry of every option defined in the constructor; it parses the arguments and supplies
     * the --help text.
     */
    private  Options                       options;

    private SimpleOption                   help;
    private OptionWithArg                  configPath;

    private OptionWithArg                  accessIdOption;
    private OptionWithArg                  secretKeyOption;
    private OptionWithArg                  endpointOption;
    private OptionWithArg                  workerGroupOption;
    private OptionWithArg                  taskrunnerId;

    private OptionWithArg                  output;

    private OptionWithArg                  taskThreads;

    private OptionWithArg                  regionOption;
    private OptionWithArg                  logUri;

    private OptionWithArg                  proxyHost;
    private OptionWithArg                  proxyPort;
    private OptionWithArg                  proxyUsername;
    private OptionWithArg                  proxyPassword;
    private OptionWithArg                  proxyDomain;
    private OptionWithArg                  proxyWorkstation;
    private OptionWithArg                  jdbcDriverS3Path;
    private OptionWithArg                  s3NoProxy;

    /**
     * Parsed contents of the --config file, set once in the constructor; it is an empty object
     * when no path is given, so every config lookup then yields null.
     */
    private JSONObject                     configObj;
    /**
     * Cache for getTaskrunnerId, separate from the similarly named taskrunnerId option; it is null
     * until the first call, and after that the same id, including a generated UUID, is returned
     * every time.
     */
    private String                         taskRunnerId = null;



    /**
     * Define command line options
     * @param args command line arguments
     */
    public TaskRunnerOptions(String[] args) {
        options = new Options();

        help = options
            .noArg("--help", "Print help");
        configPath = options
            .withArg("--config", "json Description");
        accessIdOption = options
            .withArg("--accessId", "Access id");
        secretKeyOption = options
            .withArg("--secretKey", "Secret key");
        endpointOption = options
            .withArg("--endpoint", "DataPipeline Service endpoint to use");
        workerGroupOption = options
            .withArg("--workerGroup", "Worker Group Name");
        taskrunnerId = options
                .withArg("--taskrunnerId", "Used to report heartbeat for taskrunner");
        output = options
            .withArg("--output", "Default Output Directory");
        taskThreads = options
            .withArg("--tasks", String.format("Number of task poll threads to run simultaneously, defaults to %s.",DEFAULT_TASK_THREAD));
        regionOption = options
            .withArg("--region", "The region to run in, defaults to us-east-1");
        logUri = options
            .withArg("--logUri", "The location in S3 into which to place log files");
        proxyHost = options
            .withArg("--proxyHost", "Host of the proxy which clients will use to connect to AWS Services");
        proxyPort = options
            .withArg("--proxyPort", "Port of the proxy host which the clients will use to connect to AWS Services");
        proxyUsername = options
            .withArg("--proxyUsername", "username for proxy");
        proxyPassword = options
            .withArg("--proxyPassword", "password for proxy");
        proxyDomain = options
            .withArg("--proxyDomain", "Windows domain name for NTLM Proxy");
        proxyWorkstation = options
            .withArg("--proxyWorkstation","Windows work station name for NTLM Proxy");
        jdbcDriverS3Path = options
            .withArg("--jdbcDriverS3Path", "S3 path from where task runner pickups jdbc driver to connect to redshift and mysql");
        s3NoProxy = options.withArg("--s3NoProxy", "Not use http proxy to connect s3");
        // Every option is registered before this call, and the getters read their value fields
        // only afterwards.
        options.parseArguments(args, true);

        // Help is handled before the config file is read, so --help works even when --config is
        // unreadable or no worker group is given.
        if (help.defined()) {
           System.out.println(options.helpText());
            System.exit(0);
        }
        // A bad path or malformed JSON here makes construction fail with an unchecked exception
        // from getConfig.
        configObj = getConfig(configPath.value);
        // The worker group is the only required setting; it may come from the command line or from
        // the config file, and an empty value counts as missing.
        if (Strings.isNullOrEmpty(getWorkerGroupOption())){
            throw new RuntimeException("expected argument " + workerGroupOption.getArgWithoutPrefix());
        }
    }

    /**
     * Returns the options object
     * @return the options object
     */
    public Options getOptions() {
        return options;
    }

    /**
     * gets help option
     * @return gets help option
     */
    public SimpleOption getHelp() {
        return help;
    }

    /**
     * Gets config file path
     * @return config file path
     */
    public String getConfigPath() {
        return configPath.value;
    }


    /**
     * Access id
     */
    public String getAccessIdOption() {
        // The command-line value wins; an empty string there falls through to the config key named
        // by getArgWithoutPrefix, and the result is null when neither is set. The secret key,
        // worker group and proxy getters use the same pattern.
        return !Strings.isNullOrEmpty(accessIdOption.value) ?
        		accessIdOption.value :
        		getValueFromConfig(accessIdOption.getArgWithoutPrefix());
    }

    /**
     * Secret key
     */
    public String getSecretKeyOption() {
        return !Strings.isNullOrEmpty(secretKeyOption.value) ?
        		secretKeyOption.value :
        		getValueFromConfig(secretKeyOption.getArgWithoutPrefix());
    }

    /**
     * HTTP Endpoint URL for AWS Datapipeline service
     */
    public String getEndpointOption() {
        // Three-step lookup: command line, config file, then an endpoint built from the effective
        // region, so setting only --region still yields a matching endpoint.
        if (!Strings.isNullOrEmpty(endpointOption.value)) {
            return endpointOption.value;
        } else if(!Strings.isNullOrEmpty(getValueFromConfig(endpointOption.getArgWithoutPrefix()))){
            return getValueFromConfig(endpointOption.getArgWithoutPrefix());
        }
        return getDerivedEndpoint();
    }

    /**
     * Returns a region specific region endpoint, based on region
     * @return an endpoint for service
     */
    private String getDerivedEndpoint() {
        return DATAPIPELINE_ENDPOINT_PATTERN.replaceAll("%s", getRegionOption());
    }


    /**
     * Name of WorkerGroup
     */
    public String getWorkerGroupOption() {
        return !Strings.isNullOrEmpty(workerGroupOption.value)?
                workerGroupOption.value :
                getValueFromConfig(workerGroupOption.getArgWithoutPrefix());
    }

    /**
     * TaskRunnerId
     */
    public String getTaskrunnerId(){
        // The cached value returns early so that a generated id is not replaced on later calls;
        // TaskRunnerServiceBuilder uses this id as the service name.
        if(taskRunnerId != null) {
            return taskRunnerId;
        }
        String providedValue = !Strings.isNullOrEmpty(taskrunnerId.value)?
                taskrunnerId.value :
                getValueFromConfig(taskrunnerId.getArgWithoutPrefix());
        // When neither source supplies an id, a random UUID is generated once and cached.
        if(Strings.isNullOrEmpty(providedValue)) {
            taskRunnerId = UUID.randomUUID().toString();
        } else {
            taskRunnerId = providedValue;
        }
        return taskRunnerId;
    }

    /**
     * Local Output Directory for TaskRunner
     */
    public String getOutput(){
        // The default is the relative directory name output, which resolves against the working
        // directory when it is turned into a File.
        if (!Strings.isNullOrEmpty(output.value)) {
            return output.value;
        } else if(!Strings.isNullOrEmpty(getValueFromConfig(output.getArgWithoutPrefix()))){
            return getValueFromConfig(output.getArgWithoutPrefix());
        }
        return "output";
    }

    /**
     * Number of task threads.
     */
    public Integer getTaskThreadCount() {
        // The default applies when neither source gives a value. The chosen string is parsed
        // without a range check, so 0 or a negative count passes through, and a non-numeric value
        // throws NumberFormatException.
        String strValue = DEFAULT_TASK_THREAD;
        if (!Strings.isNullOrEmpty(taskThreads.value)) {
            strValue = taskThreads.value;
        } else if(!Strings.isNullOrEmpty(getValueFromConfig(taskThreads.getArgWithoutPrefix()))) {
            strValue = getValueFromConfig(taskThreads.getArgWithoutPrefix());
        }
        return Integer.parseInt(strValue);
    }

    /**
     * The region to run in, defaults to us-east-1.
     */
    public String getRegionOption() {
        // The region returned here also feeds the derived endpoint and the jdbc driver path, so
        // changing it changes both.
        if (!Strings.isNullOrEmpty(regionOption.value)) {
            return regionOption.value;
        } else if(!Strings.isNullOrEmpty(getValueFromConfig(regionOption.getArgWithoutPrefix()))) {
            return getValueFromConfig(regionOption.getArgWithoutPrefix());
        }
        return "us-east-1";
    }


    /**
     * Location of S3 directory, the location in S3 into which to place log files
     */
    public String getLogUri(){
        // Checks the logUri key in the config and then a second key, log-uri, before giving up;
        // null, not an empty string, means there is no log location.
        if (!Strings.isNullOrEmpty(logUri.value)) {
            return logUri.value;
        } else if (!Strings.isNullOrEmpty(getValueFromConfig(logUri.getArgWithoutPrefix()))) {
            return getValueFromConfig(logUri.getArgWithoutPrefix());
        } else if(!Strings.isNullOrEmpty(getValueFromConfig("log-uri"))) {
            return getValueFromConfig("log-uri");
        }
        return null;
    }


    /**
     * Gets if the logging should be enabled
     * @return true if it can be enabled, false otherwise
     */
    public boolean isLoggingEnabled() {
        // Logging needs a log URI that S3Path.isValid accepts; getLogUri is evaluated twice, and
        // each call runs the full lookup.
        return getLogUri() != null && S3Path.isValid(getLogUri());
    }


    public String getProxyHost() {
        return !Strings.isNullOrEmpty(proxyHost.value) ?
                proxyHost.value :
                getValueFromConfig(proxyHost.getArgWithoutPrefix());
    }


    /**
     * Returns -1 when no port is set by either source; a non-numeric value throws
     * NumberFormatException from parseInt.
     */
    public int getProxyPort() {
        String strValue = "-1";
        if (!Strings.isNullOrEmpty(proxyPort.value)) {
            strValue = proxyPort.value;
        } else if(!Strings.isNullOrEmpty(getValueFromConfig(proxyPort.getArgWithoutPrefix()))) {
            strValue = getValueFromConfig(proxyPort.getArgWithoutPrefix());
        }
        return Integer.parseInt(strValue);
    }

    public String getProxyUsername() {
        return !Strings.isNullOrEmpty(proxyUsername.value) ?
                proxyUsername.value :
                getValueFromConfig(proxyUsername.getArgWithoutPrefix());
    }


    public String getProxyPassword() {
        return !Strings.isNullOrEmpty(proxyPassword.value) ?
                proxyPassword.value :
                getValueFromConfig(proxyPassword.getArgWithoutPrefix());
    }


    public String getProxyDomain() {
        return !Strings.isNullOrEmpty(proxyDomain.value) ?
                proxyDomain.value :
                getValueFromConfig(proxyDomain.getArgWithoutPrefix());
    }


    public String getProxyWorkstation() {
        return !Strings.isNullOrEmpty(proxyWorkstation.value) ?
                proxyWorkstation.value :
                getValueFromConfig(proxyWorkstation.getArgWithoutPrefix());
    }

    /**
     * Command line first, then config, then the hosted default computed from the two regions.
     */
    public String getJdbcDriverS3Path(){
        if (!Strings.isNullOrEmpty(jdbcDriverS3Path.value)) {
            return jdbcDriverS3Path.value;
        }
        String valueFromConfig = getValueFromConfig(jdbcDriverS3Path.getArgWithoutPrefix());
        if (!Strings.isNullOrEmpty(valueFromConfig)) {
            return valueFromConfig;
        }
        return getDefaultJdbcDriverS3Path();
    }


    /**
     * Region used to look up the driver location: the current region if it
     * is known, otherwise the service region.
     */
    @VisibleForTesting
    String getRegionForJdbcDriver(){
        // Regions.getCurrentRegion returns null when the SDK cannot determine the region it is
        // running in; in that case the service region fills both placeholders of the default path.
        Region currRegion = Regions.getCurrentRegion();
        if(currRegion != null){
            return currRegion.getName();
        }
        return getRegionOption();
    }

    /**
     * Default jdbc driver path where redshift and mysql driver jars are placed
     */
    public String getDefaultJdbcDriverS3Path(){
        // Example: running in eu-west-1 with --region us-east-1 puts eu-west-1 into the bucket
        // name and us-east-1 into the first path segment.
        return DATAPIPELINE_HOSTED_JDBC_DRIVER_PATH_PATTERN
                .replaceAll("%resourceRegion",getRegionForJdbcDriver())
                .replaceAll("%serviceRegion",getRegionOption());
    }

    public boolean isS3NoProxyEnabled(){
        boolean isEnabled = false;
        // Enabled only when --s3NoProxy is exactly the lowercase string true and --proxyHost was
        // given on the command line. Config file values for either option are not consulted, so a
        // proxy host set only in the config leaves this false.
        if(!Strings.isNullOrEmpty(s3NoProxy.value) && s3NoProxy.value.equals("true")
                && !Strings.isNullOrEmpty(proxyHost.value)) {
            isEnabled = true;
        }
        return isEnabled;
    }

    /**
     * Load config json from file
     * @param configPath config file
     * @return configobj
     */
    private static JSONObject getConfig(String configPath) {
        // A missing --config yields an empty object rather than null, so getValueFromConfig can
        // call has without a null check.
        if (configPath == null) return new JSONObject();

        try {
            // The whole file is read as UTF-8 and must hold a single JSON object; read and parse
            // errors are both rethrown unchecked through Throwables.propagate.
            String contents = Files.toString(new File(configPath), Charsets.UTF_8);
            return new JSONObject(contents);
        } catch (IOException e) {
            throw Throwables.propagate(e);
        } catch (JSONException e) {
            throw Throwables.propagate(e);
        }
    }

    /**
     * Get specific key from config json object
     */
    private String getValueFromConfig(String key) {
        String value = null;
        try {
            // An absent key gives null; a JSONException while reading a present key is rethrown
            // unchecked.
            value =  (this.configObj.has(key)) ? this.configObj.getString(key) : null;
        } catch (JSONException e) {
            throw Throwables.propagate(e);
        }
        return value;
    }
}
