package amazonaws.datapipeline.connector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A <code>ReadOnly</code> annotation is used by the ObjectFactory to figure out if the objects
 * that represent pipeline definition objects are read-only.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReadOnly {
}
