package amazonaws.datapipeline.connector.cloudsearch;

import amazonaws.datapipeline.connector.AbstractDataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.InputConnector;
import amazonaws.datapipeline.connector.OutputConnector;
import amazonaws.datapipeline.connector.Property;

import private_.com.amazonaws.services.cloudsearchv2.AmazonCloudSearch;
import private_.com.amazonaws.services.cloudsearchv2.model.DescribeDomainsRequest;
import private_.com.google.inject.Inject;

/**
 * A search domain (domainName) that documents are imported into. The import runs as a cluster
 * step (CloudSearchImportActivity), so the node has no record connectors of its own.
 */
@DataPipelineObject(id = "CloudSearchDataNode")
public class CloudSearchDataNode extends AbstractDataNode {

    @Property private String domainName;

    @Inject private AmazonCloudSearch cloudSearch;

    public String getDomainName() {
        return domainName;
    }

    /** True if the search service knows the domain. */
    @Override
    public boolean exists() {
        // Asks the service on every call. An empty status list means there is no such domain.
        return !cloudSearch.describeDomains(new DescribeDomainsRequest().withDomainNames(domainName))
                .getDomainStatusList().isEmpty();
    }

    @Override
    public InputConnector getInputConnector() {
        // Both connectors throw, so the node serves neither as a record source nor as a record
        // target.
        throw new UnsupportedOperationException("CloudSearchDataNode is written by its import step only");
    }

    @Override
    public OutputConnector getOutputConnector() {
        throw new UnsupportedOperationException("CloudSearchDataNode is written by its import step only");
    }
}
