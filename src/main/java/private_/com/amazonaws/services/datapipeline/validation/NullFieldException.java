/*
 * Reports a null field by naming the field and the simple class name of the object that holds it.
 */
package private_.com.amazonaws.services.datapipeline.validation;

/**
 * Field exception for {@code null}.
 */
public class NullFieldException extends MalformedObjectException {

    public NullFieldException(String fieldName, Object enclosingObject) {
        // enclosingObject must not be null, because its class is read to build the message.
        super("Field '" + fieldName + "' in type '" + enclosingObject.getClass().getSimpleName() + "' must not be null.");
    }
}
