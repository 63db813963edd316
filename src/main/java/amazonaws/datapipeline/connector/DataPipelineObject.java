/*
 * Runtime-visible tag giving a pipeline object class its id, such as "SqlDataNode".
 */
package amazonaws.datapipeline.connector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DataPipelineObject {
    String id();
}
