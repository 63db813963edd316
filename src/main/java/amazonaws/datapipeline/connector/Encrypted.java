package amazonaws.datapipeline.connector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An <code>Encrypted</code> annotation marks a pipeline definition property whose value is encrypted.
 * When object is created by the object factory, any field of the object that is annotated with
 * <code>Encrypted</code> is automatically decrypted. Further, the parameters which have this annotation are also
 * redacted in logs.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Encrypted {
}
