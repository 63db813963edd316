package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.connector.staging.StagingConnector;

import java.io.StringWriter;
import java.util.List;

/**
 * Stages data for a Pig script. stage() moves the data, loadStatement and storeStatement write
 * the LOAD or STORE of a relation, and getJars lists extra jars to register.
 */
public interface StagingConnectorForPig extends StagingConnector {

    /**
     * Appends the LOAD that assigns the staged data to relation.
     */
    public void loadStatement(StringWriter writer, String relation);

    /**
     * Appends the STORE of relation; an input-only connector may throw
     * UnsupportedOperationException instead.
     */
    public void storeStatement(StringWriter writer, String relation);

    /**
     * Extra jars to register; an empty list when there are none.
     */
    public List<String> getJars();
}
