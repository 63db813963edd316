/*
 * Reads EMR cluster summaries one page at a time for the pagination base class. Each get() call
 * sends the stored request with the current marker and keeps the response. It then copies the
 * response's marker back as the next page token and returns that page's clusters.
 */
package amazonaws.datapipeline.cluster.helpers;

import java.util.List;

import private_.com.amazonaws.services.elasticmapreduce.AmazonElasticMapReduce;
import private_.com.amazonaws.services.elasticmapreduce.model.ClusterSummary;
import private_.com.amazonaws.services.elasticmapreduce.model.ListClustersRequest;
import private_.com.amazonaws.services.elasticmapreduce.model.ListClustersResult;

public class EmrListClustersRequestHandler extends PaginationRequestHandler<ClusterSummary>{

    private ListClustersRequest request;
    private ListClustersResult result;
    private AmazonElasticMapReduce client;

    public EmrListClustersRequestHandler(ListClustersRequest request, AmazonElasticMapReduce client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void getResult() {
        // withMarker sets the marker on this same request object and returns it, so one request is
        // reused for every page.
        result = client.listClusters(request.withMarker(marker));
    }

    @Override
    public void moveMarker() {
        marker = result.getMarker();
    }

    @Override
    public List<ClusterSummary> returnResult() {
        return result.getClusters();
    }

}
