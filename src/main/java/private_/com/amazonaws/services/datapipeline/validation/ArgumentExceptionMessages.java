/*
 * Message templates for rejected method arguments, filled in by MessageFormat with the argument's
 * name and raised as IllegalArgumentException.
 */
package private_.com.amazonaws.services.datapipeline.validation;

import java.text.MessageFormat;

/**
 * Argument exception message formats.
 */
enum ArgumentExceptionMessages {

    /**
     * MessageFormat reads a doubled single quote as one apostrophe, so NO_NEGATIVE with "count"
     * yields "Argument count can't be negative."
     */
    NO_NEGATIVE("Argument {0} can''t be negative."),
    NO_POSITIVE("Argument {0} can''t be positive."),
    NO_EMPTY("Argument {0} can''t be empty"),
    MISSING("Required argument {0} is missing");
    private String template;

    public String getMessage(Object... arguments) {
        return MessageFormat.format(template, arguments);
    }

    /**
     * Never returns normally; the return type lets callers write throw X.doThrow(name) so the
     * compiler treats the branch as ending.
     */
    public IllegalArgumentException doThrow(String argName) {
        throw new IllegalArgumentException(getMessage(argName));
    }

    private ArgumentExceptionMessages(String template) {
        this.template = template;
    }
}
