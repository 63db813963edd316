/*
 * Checks the Validations helpers for method arguments and object fields: the exception type each
 * throws and the exact messages. thrown runs a check and returns its RuntimeException, failing the
 * test when nothing is thrown.
 */
package private_.com.amazonaws.services.datapipeline.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ValidationsTest {

    interface Check {
        void run();
    }

    /**
     * Only RuntimeException is caught; run declares no checked exceptions, and an Error passes up
     * and fails the test.
     */
    static RuntimeException thrown(Check check) {
        try {
            check.run();
        } catch (RuntimeException e) {
            return e;
        }
        fail("nothing thrown");
        // Unreachable, because fail throws; it exists only because the method must return.
        return null;
    }

    @Test
    public void argumentsAreChecked() {
        // A true first argument with a non-empty value passes without throwing.
        Validations.ensureHasNonEmptyArg(true, "x", "name");
        assertEquals(NullArgumentException.class, thrown(() -> Validations.ensureArgNotNull(null, "name")).getClass());
        assertEquals("Required argument name is missing",
                thrown(() -> Validations.ensureHasNonEmptyArg(false, (String) null, "name")).getMessage());
        assertEquals("Argument name can't be empty",
                thrown(() -> Validations.ensureTrimmedArgNotEmpty(" \t", "name")).getMessage());
        assertEquals(IllegalArgumentException.class,
                thrown(() -> Validations.ensureArgNotEmpty(Collections.emptyList(), "list")).getClass());
        assertEquals(NullElementException.class,
                thrown(() -> Validations.ensureNoNullElements(Arrays.asList("a", null), "list")).getClass());
    }

    @Test
    public void fieldsAreChecked() {
        Object owner = new Object();
        Validations.ensureFieldNotNegative(0, "count", owner);
        // Field messages name the owner by its simple class name, here Object.
        assertEquals("Field 'count' in type 'Object' must not be null.",
                thrown(() -> Validations.ensureFieldNotNull(null, "count", owner)).getMessage());
        RuntimeException e = thrown(() -> Validations.ensureFieldNotNegative(-1, "count", owner));
        // A negative field value raises MalformedObjectException, whose message names the field.
        assertEquals(true, e instanceof MalformedObjectException);
        assertEquals(true, e.getMessage().contains("count can't be negative."));
        assertEquals(NullElementInFieldException.class,
                thrown(() -> Validations.ensureFieldHasNoNullEmements(Arrays.asList("a", null), "list", owner)).getClass());
        // An empty string also fails the null-or-empty field check.
        assertEquals(true, thrown(() -> Validations.ensureFieldNotNullOrEmpty("", "name", owner)) instanceof MalformedObjectException);
    }
}
