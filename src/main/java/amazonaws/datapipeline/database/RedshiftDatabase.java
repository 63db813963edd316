package amazonaws.datapipeline.database;

import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;

/**
 * A Redshift cluster's database, reached by its JDBC connection string.
 */
@DataPipelineObject(id = "RedshiftDatabase")
public class RedshiftDatabase extends Database {

    @Property
    String connectionString;

    /**
     * There is no setter. A null or empty value fails the task in DatabaseHelper.
     */
    @Override
    public String getConnectionString() {
        return connectionString;
    }
}
