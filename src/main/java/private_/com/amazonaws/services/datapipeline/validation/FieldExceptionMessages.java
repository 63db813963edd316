/*
 * Message templates for invalid object fields; throwFor fills a template with the field name and
 * wraps it in an InvalidFieldException that also names the enclosing object's type.
 */
package private_.com.amazonaws.services.datapipeline.validation;

import java.text.MessageFormat;

/**
 * Field exception message formats.
 */
enum FieldExceptionMessages {

    NO_NEGATIVE("{0} can''t be negative."),
    NO_POSITIVE("{0} can''t be positive."),
    NO_EMPTY("{0} can''t be empty");

    private String template;

    String getMessage(Object... arguments) {
        return MessageFormat.format(template, arguments);
    }

    /**
     * Never returns normally; the return type exists so callers can write throw X.throwFor(...),
     * and the formatted text is later prefixed again by InvalidFieldException.
     */
    public MalformedObjectException throwFor(String fieldName, Object enclosingObject) {
        throw new InvalidFieldException(fieldName, enclosingObject, getMessage(fieldName));
    }

    private FieldExceptionMessages(String template) {
        this.template = template;
    }
}
