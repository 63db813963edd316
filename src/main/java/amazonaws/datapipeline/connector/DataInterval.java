package amazonaws.datapipeline.connector;

import org.joda.time.DateTime;

/**
 * The scheduled interval of a data node: its start and end time.
 */
public class DataInterval {

    private final DateTime start;
    private final DateTime end;

    public DataInterval(DateTime start, DateTime end) {
        this.start = start;
        this.end = end;
    }

    public DateTime getStart() {
        return start;
    }

    public DateTime getEnd() {
        return end;
    }

    @Override
    public String toString() {
        // Printed half-open, as [start, end). A null end prints as "null".
        return "[" + start + ", " + end + ")";
    }
}
