package private_.com.amazonaws.services.datapipeline.validation;

/**
 * Field exception for an iterable or map containing {@code null}.
 */
public class NullElementInFieldException extends MalformedObjectException {

    /**
     * enclosingObject must be non-null to read its simple class name.
     */
    public NullElementInFieldException(String fieldName, Object enclosingObject) {
        super(String.format("Field '%s' in type %s must not contain null elements.", fieldName, enclosingObject.getClass().getSimpleName()));
    }
}
