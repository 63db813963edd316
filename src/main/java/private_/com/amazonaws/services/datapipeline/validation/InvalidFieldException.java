/*
 * Builds one message from the field name, the enclosing object's simple class name and the detail
 * text.
 */
package private_.com.amazonaws.services.datapipeline.validation;

/**
 * Exception for an invalid field.
 */
public class InvalidFieldException extends MalformedObjectException {

    public InvalidFieldException(String fieldName, Object enclosingObject, String message) {
        // enclosingObject must be non-null since its class is read; field "size" on an Order with
        // detail "size can't be negative." gives "Field 'size' in type 'Order' is invalid: size
        // can't be negative."
        super(String.format("Field '%s' in type '%s' is invalid: %s", fieldName, enclosingObject.getClass().getSimpleName(), message));
    }
}
