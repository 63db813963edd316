/*
 * Exception for a required argument that is null, with a message built from the argument's name
 * alone.
 */
package private_.com.amazonaws.services.datapipeline.validation;

/**
 * Exception for a null argument.
 */
public class NullArgumentException extends MalformedObjectException {

    public NullArgumentException(String argName) {
        super(String.format("Argument '%s' can't be null.", argName));
    }
}
