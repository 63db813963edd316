/*
 * Base for paged list calls: subclasses fetch a page, update the shared marker, then expose that
 * page's items.
 */
package amazonaws.datapipeline.cluster.helpers;

import java.util.List;

public abstract class PaginationRequestHandler<T> {

    protected String marker = null;

    public String getMarker() {
        return marker;
    }

    protected abstract void getResult();

    protected abstract void moveMarker();

    protected abstract List<T> returnResult();

    /**
     * The order matters: the request uses the old marker, and moveMarker must replace it before
     * the page is returned.
     */
    public final List<T> get() {
        getResult();
        moveMarker();
        return returnResult();
    }

}
