package amazonaws.datapipeline.taskrunner;

import java.util.List;

import private_.com.amazonaws.services.datapipeline.model.Field;

/**
 * A progress report of one task: its id and the fields to report with it, if any.
 */
public class ProgressReportInfo {

    private final String workId;
    private final List<Field> fields;

    public ProgressReportInfo(String workId, List<Field> fields) {
        this.workId = workId;
        // ProgressReporter passes null here, which makes a bare report carrying only the id.
        this.fields = fields;
    }

    public String getWorkId() {
        return workId;
    }

    public List<Field> getFields() {
        return fields;
    }
}
