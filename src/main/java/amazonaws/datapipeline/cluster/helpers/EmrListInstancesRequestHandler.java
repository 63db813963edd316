/*
 * Fetches EMR instance pages for the pagination base class. Each page is fetched by sending the
 * stored request with the current marker. The response's marker then becomes the token for the
 * following call, and the page's instances are returned.
 */
package amazonaws.datapipeline.cluster.helpers;

import java.util.List;

import private_.com.amazonaws.services.elasticmapreduce.AmazonElasticMapReduce;
import private_.com.amazonaws.services.elasticmapreduce.model.Instance;
import private_.com.amazonaws.services.elasticmapreduce.model.ListInstancesRequest;
import private_.com.amazonaws.services.elasticmapreduce.model.ListInstancesResult;

public class EmrListInstancesRequestHandler extends PaginationRequestHandler<Instance>{

    private ListInstancesRequest request;
    private ListInstancesResult result;
    private AmazonElasticMapReduce client;

    public EmrListInstancesRequestHandler(ListInstancesRequest request, AmazonElasticMapReduce client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void getResult() {
        result = client.listInstances(request.withMarker(marker));
    }

    @Override
    public void moveMarker() {
        // result must already hold a response, so this only runs after getResult, as the base
        // class's get() arranges.
        marker = result.getMarker();
    }

    @Override
    public List<Instance> returnResult() {
        return result.getInstances();
    }

}
