/*
 * Builds one EMR step whose argument string is a comma-joined list. The import jar location comes
 * first, then flag and value pairs for the CloudSearch domain, the DynamoDB table and any optional
 * throughput and instance settings. The constructor seeds the list and each with-method appends to
 * it, so the order of calls fixes the order of arguments. buildSteps and toString join whatever
 * the list holds at that moment.
 */
package amazonaws.datapipeline.activity.cloudsearch;

import amazonaws.datapipeline.cluster.EmrStep;

import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.runner.configuration.RunnerConfiguration;
import private_.com.google.common.base.Joiner;
import private_.com.google.common.base.Preconditions;
import private_.com.google.common.base.Strings;
import private_.com.google.common.collect.Lists;

public class CloudSearchStepBuilder {
    
    private static Logger log = Logger.getLogger(CloudSearchStepBuilder.class);
    /**
     * Used when withReadThroughputPercent receives null, which adds the pair -drp, 0.25.
     */
    private static Double DEFAULT_READ_THROUGHPUT_PERCENT = 0.25d;
    
    private String ARG_DOMAIN_NAME = "-domain_name";
    private String ARG_DYNAMO_DB_TABLE = "-ddb_table";
    private String ARG_DYNAMO_DB_READ_THROUGHPUT = "-drp";
    
    private String ARG_MASTER_TYPE = "-masterInstanceType";
    private String ARG_INSTANCE_TYPE = "-instance_type";
    private String ARG_INSTANCE_COUNT = "-instance_count";
    
    /**
     * Flags and values in insertion order; null or empty entries are never added.
     */
    private List<String> stepArgs;
    
    public CloudSearchStepBuilder(final RunnerConfiguration config, final String domainName, final String dynamoDbTable) {
        Preconditions.checkNotNull(domainName, "CloudSearch domain name found null. Please give a valid domain name");
        Preconditions.checkNotNull(dynamoDbTable, "DynamoDb table name found null. Please specify a valid table name");
        Preconditions.checkNotNull(config.getDynamoDBtoCloudSearchImportJarLocation(),
                "dynamoDBtoCloudSearchImportJarLocation is not set in runner-configuration.properties");
        this.stepArgs = Lists.newArrayList();
        // The empty value is dropped by withArgument, so the jar location sits alone as the first
        // element.
        withArgument(config.getDynamoDBtoCloudSearchImportJarLocation(), "");
        withArgument(ARG_DOMAIN_NAME, domainName);
        withArgument(ARG_DYNAMO_DB_TABLE, dynamoDbTable);
    }
    
    public CloudSearchStepBuilder withReadThroughputPercent(Double readThroughputPercent) {
        if (readThroughputPercent == null)
            readThroughputPercent = DEFAULT_READ_THROUGHPUT_PERCENT;
        return withArgument(ARG_DYNAMO_DB_READ_THROUGHPUT, readThroughputPercent.toString());
    }
    
    /**
     * The type is sent only with a non-empty count; an empty type is skipped by withArgument,
     * which leaves the -instance_type flag without a value after it.
     */
    public CloudSearchStepBuilder withCoreInstance(final String instanceCount, final String instanceType) {
        if (!Strings.isNullOrEmpty(instanceCount)) {
            withArgument(ARG_INSTANCE_COUNT, instanceCount);
            withArgument(ARG_INSTANCE_TYPE, instanceType);
        }
        return this;
    }
    
    public CloudSearchStepBuilder withMasterInstanceType(final String masterType) {
        if (!Strings.isNullOrEmpty(masterType)) {
            withArgument(ARG_MASTER_TYPE, masterType);
        }
        return this;
    }
    
    /**
     * Example: with jar path J, domain d, table t and no other calls, this gives the single step
     * J,-domain_name,d,-ddb_table,t.
     */
    public List<EmrStep> buildSteps() {
        String stepString = getStepString();
        log.info("CloudSearchStep String build as: " + stepString);
        return Lists.newArrayList(new EmrStep(stepString));
    }
    
    @Override
    public String toString() {
        return getStepString();
    }
    
    private String getStepString() {
        return Joiner.on(',').join(stepArgs);
    }
    
    /**
     * Adds the flag and then the value, skipping either when null or empty, and returns this for
     * chaining.
     */
    private CloudSearchStepBuilder withArgument(String arg, String value) {
        addIfNotNullOrEmpty(stepArgs, arg);
        addIfNotNullOrEmpty(stepArgs, value);
        return this;
    }
    
    private void addIfNotNullOrEmpty(List<String> list, String value){
        if(!Strings.isNullOrEmpty(value))
            list.add(value);
    }

}
