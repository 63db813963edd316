/*
 * Indexes a DynamoDB table into a CloudSearch domain by running EMR steps. runActivity resolves
 * the cluster id and checks that the first input is a DynamoDBDataNode and the first output a
 * CloudSearchDataNode. It then confirms through the CloudSearch API that the domain exists, has
 * been created and is not deleted. Finally it builds steps from the table, domain, read throughput
 * and the EMR resource's instance settings, and runs them on the cluster. Failures in these phases
 * are wrapped in a TaskExecutionException naming the activity.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.activity.cloudsearch.CloudSearchStepBuilder;
import amazonaws.datapipeline.cluster.EmrCluster;
import amazonaws.datapipeline.cluster.EmrUtil;
import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.ReadOnly;
import amazonaws.datapipeline.connector.cloudsearch.CloudSearchDataNode;
import amazonaws.datapipeline.connector.dynamo.DynamoDBDataNode;
import amazonaws.datapipeline.objects.AbstractActivity;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.cloudsearchv2.AmazonCloudSearch;
import private_.com.amazonaws.services.cloudsearchv2.model.DescribeDomainsRequest;
import private_.com.amazonaws.services.cloudsearchv2.model.DescribeDomainsResult;
import private_.com.amazonaws.services.cloudsearchv2.model.DomainStatus;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.datapipeline.runner.configuration.RunnerConfiguration;
import private_.com.google.common.collect.Lists;
import private_.com.google.inject.Inject;

/**
 * 
 * Creates and runs the necessary steps to index the data from an DynamoDB table
 * into a Cloudsearch domain.
 *
 */
@DataPipelineObject(id = "CloudSearchImportActivity")
public class CloudSearchImportActivity extends AbstractActivity {

	private static Logger logger = Logger
			.getLogger(CloudSearchImportActivity.class);

	private static String activityName = CloudSearchImportActivity.class
			.getSimpleName();

	@Inject
	private RunnerConfiguration config;

	@Inject
	private EmrUtil emrUtil;

	@Inject
	private AmazonCloudSearch cloudSearchClient;

	@ReadOnly
	@Property
	private EmrCluster resource;

	/**
	 * Both nodes are set by createConnectors and read by the validation and step-building phases,
	 * so those phases must run after it.
	 */
	private DynamoDBDataNode inputData;

	private CloudSearchDataNode outputData;

	@Override
	public TaskStatus runActivity(TaskRunContext context) {

		logger.info(String.format("%s starting (AcitivityName: %s, type: %s).",
				this.name, activityName, this.type));

		// Looked up outside the try, so a failure here is not wrapped with the activity message.
		String clusterId = emrUtil.getClusterId(this.name, context);

		try {
			createConnectors(context.getInputConnectors(),
					context.getOutputConnectors());

			validateCloudSearchActivityPreReqs();

			runActivityAndWait(clusterId, context);

			return TaskStatus.FINISHED;
		} catch (Exception ex) {
			throw new TaskExecutionException(String.format(
					"Failed to complete %s", activityName), ex);
		}
	}

	private void createConnectors(List<DataNode> inputNodes,
			List<DataNode> outputNodes) {

		List<String> missing = Lists.newArrayList();
		// Only the first node of each list is checked, and further nodes are ignored. Both sides
		// are checked before throwing, so the message lists every missing type.
		if (inputNodes.isEmpty()
				|| !(inputNodes.get(0) instanceof DynamoDBDataNode)) {
			missing.add(DynamoDBDataNode.class.getSimpleName());
		}

		if (outputNodes.isEmpty()
				|| !(outputNodes.get(0) instanceof CloudSearchDataNode)) {
			missing.add(CloudSearchDataNode.class.getSimpleName());
		}

		if (!missing.isEmpty()) {
			throw new TaskExecutionException(
					String.format(
							"%s expects exactly one input of %s type,"
									+ " and exactly one output of %s type. Missing: %s",
							activityName,
							DynamoDBDataNode.class.getSimpleName(),
							CloudSearchDataNode.class.getSimpleName(), missing));
		}

		// These casts cannot fail, because the checks above have already passed.
		inputData = (DynamoDBDataNode) inputNodes.get(0);
		outputData = (CloudSearchDataNode) outputNodes.get(0);
	}

	private void validateCloudSearchActivityPreReqs() {

		String domainName = outputData.getDomainName();

		List<DomainStatus> statuses = getDomainStatus(domainName);

		// A null or empty status list means the domain name matched nothing.
		if (statuses == null || statuses.size() == 0) {
			throw new TaskExecutionException(String.format(
					"Provided domain (%s) not found.", domainName));
		}

		// Only the first status is examined, since the request names a single domain.
		DomainStatus status = statuses.get(0);

		// The domain passes only when it reports created and not deleted. Any other combination
		// fails the task.
		if (status.isCreated() && !status.isDeleted()) {
			// do nothing
		} else {
			throw new TaskExecutionException(String.format(
					"The domain provided (%s) found to be in non-compatible state "
							+ "for document uploading. Domain should be either in ACTIVE, NEEDS INDEXING, "
							+ "or PROCESSING state to allow document upload.", domainName));
		}
	}

	private List<DomainStatus> getDomainStatus(String domainName) {

		// Describes just the one named domain.
		DescribeDomainsRequest request = new DescribeDomainsRequest()
				.withDomainNames(Lists.newArrayList(domainName));

		DescribeDomainsResult res = cloudSearchClient.describeDomains(request);
		return res.getDomainStatusList();
	}

	private void runActivityAndWait(String clusterId, TaskRunContext context) {

		String domainName = outputData.getDomainName();
		String dynamoDbTable = inputData.getTableName();
		Double dynamoDbReadThroughput = inputData.getReadThroughputPercent();

		logger.info(String.format(
				"DomainName: %s, DynamoDbTable: %s, DynamoDbReadThroughput: %s",
				domainName, dynamoDbTable, dynamoDbReadThroughput));

		// Core instance count and type and master instance type are read from the EMR resource.
		// The read throughput percent comes from the input node and may be null.
		CloudSearchStepBuilder stepBuilder = new CloudSearchStepBuilder(config,
				domainName, dynamoDbTable)
				.withReadThroughputPercent(dynamoDbReadThroughput)
				.withCoreInstance(resource.getCoreInstanceCount(),
						resource.getCoreInstanceType())
				.withMasterInstanceType(resource.getMasterInstanceType());

		// Step configs are named as the pipeline id, an underscore, then the activity name; for
		// example, pipeline p1 and activity Index give p1_Index. The activity itself and the
		// context are also passed to runSteps.
		emrUtil.runSteps(
				emrUtil.createStepConfigs(stepBuilder.buildSteps(), context
						.getTaskObject().getPipelineId() + "_" + name), name,
				clusterId, this, context);
	}
}
