/*
 * Fetches EMR step summaries one page per get() call, with the same flow as the cluster and
 * instance handlers. The request carries the shared marker, the response's marker replaces it, and
 * the page's steps are returned.
 */
package amazonaws.datapipeline.cluster.helpers;

import java.util.List;

import private_.com.amazonaws.services.elasticmapreduce.AmazonElasticMapReduce;
import private_.com.amazonaws.services.elasticmapreduce.model.ListStepsRequest;
import private_.com.amazonaws.services.elasticmapreduce.model.ListStepsResult;
import private_.com.amazonaws.services.elasticmapreduce.model.StepSummary;

public class EmrListStepsRequestHandler extends PaginationRequestHandler<StepSummary>{

    private ListStepsRequest request;
    private ListStepsResult result;
    private AmazonElasticMapReduce client;

    public EmrListStepsRequestHandler(ListStepsRequest request, AmazonElasticMapReduce client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void getResult() {
        // The first call sends a null marker, because the base class starts the marker as null.
        result = client.listSteps(request.withMarker(marker));
    }

    @Override
    public void moveMarker() {
        marker = result.getMarker();
    }

    @Override
    public List<StepSummary> returnResult() {
        return result.getSteps();
    }

}
