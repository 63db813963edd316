package amazonaws.datapipeline.cluster.helpers;

import java.util.Iterator;
import java.util.List;

/**
 * Walks every item across all pages, fetching the next page lazily only when the current one is
 * used up.
 */
public class PaginationIterator<T> implements Iterator<T>{


    private PaginationRequestHandler<T> handler;
    private List<T> currList;
    private int index = 0;

    public PaginationIterator(PaginationRequestHandler<T> handler) {
        this.handler = handler;
        // The first page is fetched eagerly, so building the iterator already makes a network
        // call.
        this.currList = handler.get();
    }

    @Override
    public boolean hasNext() {
        // An empty page with a non-null marker still reports true, though the next page may also
        // be empty.
        if (index == currList.size()) {
            return handler.getMarker() != null;
        } else {
            return true;
        }
    }


    /*
     * This is a call on network and marker will be updated when a new response comes
     * So handler.getMarker() will return null only if this request is the last in the sequence of calls
     * */
    @Override
    public T next() {
        // If a fetched page comes back empty, keep fetching until a page has items or the
        // marker runs out.
        while (index == currList.size()) {
            if (handler.getMarker() == null) {
                // Returns null instead of throwing NoSuchElementException once the pages are
                // exhausted.
                return null;
            } else {
                index = 0;
                currList = handler.get();
            }
        }
        return currList.get(index++);
    }

    @Override
    public void remove() {
        // do nothing
    }

}
