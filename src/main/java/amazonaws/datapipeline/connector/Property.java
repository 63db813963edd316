package amazonaws.datapipeline.connector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A <code>Property</code> annotation is used by the ObjectFactory to figure out whether field represents a pipeline
 * definition property.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
}
