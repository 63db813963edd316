package private_.com.amazonaws.services.datapipeline.validation;

import java.util.Map;

import private_.com.google.common.base.Predicates;
import private_.com.google.common.collect.Iterables;

/**
 * Checking utilities used by argument and field validation.
 */
public class Validations {

    private Validations() {
    }

    public static void ensureArgNotNull(Object arg, String argName) {
        if (arg == null) {
            throw new NullArgumentException(argName);
        }
    }

    public static void ensureHasNonNullArg(boolean hasArg, Object arg, String argName) {
        // Missing is reported before null, so an absent argument gives MISSING, not a null error.
        ensureHasArgTrue(hasArg, argName);
        ensureArgNotNull(arg, argName);
    }

    public static void ensureHasNonEmptyArg(boolean hasArg, String arg, String argName) {
        // Order matters: MISSING wins over null or empty.
        ensureHasArgTrue(hasArg, argName);
        ensureArgNotEmpty(arg, argName);
    }

    public static <T> void ensureHasNonEmptyArg(boolean hasArg, Iterable<T> arg, String argName) {
        ensureHasArgTrue(hasArg, argName);
        ensureArgNotEmpty(arg, argName);
    }

    public static void ensureHasArgTrue(boolean hasArg, String argName) {
        if (!hasArg) {
            throw ArgumentExceptionMessages.MISSING.doThrow(argName);
        }
    }

    // Check validations for value object's field.
    public static void ensureFieldNotNull(Object fieldValue, String fieldName, Object enclosingObject) {
        if (fieldValue == null) {
            throw new NullFieldException(fieldName, enclosingObject);
        }
    }

    /**
     * Ensures an iterable field is not null and contains no null elements.
     *
     * @param fieldValues     the iterable field
     * @param fieldName       the name of the field
     * @param enclosingObject the object containing the field
     * @param <T>             the iterable's element type
     * @throws NullFieldException          if the iterable is {@code null}.
     * @throws NullElementInFieldException if the iterable contains {@code null} elements.
     */
    public static <T> void ensureFieldHasNoNullEmements(Iterable<T> fieldValues, String fieldName, Object enclosingObject) {
        // Null check first so null gives NullFieldException rather than a NullArgumentException
        // from below.
        ensureFieldNotNull(fieldValues, fieldName, enclosingObject);
        try {
            ensureNoNullElements(fieldValues, fieldName);
        } catch (NullElementException e) {
            // Rewrapped so callers get a MalformedObjectException naming field and enclosing type.
            throw new NullElementInFieldException(fieldName, enclosingObject);
        }
    }

    /**
     * Ensures a map field is not null and contains no null values.
     *
     * @param map             the map field
     * @param fieldName       the name of the field
     * @param enclosingObject the object containing the field
     * @param <J>             the map's key type
     * @param <K>             the map's value type
     * @throws NullFieldException          if the map is {@code null}.
     * @throws NullElementInFieldException if the map has {@code null} values.
     */
    public static <J, K> void ensureFieldHasNoNullEmements(Map<J, K> map, String fieldName, Object enclosingObject) {
        ensureFieldNotNull(map, fieldName, enclosingObject);
        try {
            // Only values are checked; a null key passes.
            ensureNoNullElements(map, fieldName);
        } catch (NullElementException e) {
            throw new NullElementInFieldException(fieldName, enclosingObject);
        }
    }

    public static <T> void ensureNoNullElements(Iterable<? extends T> iterable, String iterableName) {
        ensureArgNotNull(iterable, iterableName);
        // Stops at the first null; an empty iterable passes.
        boolean anyNull = Iterables.any(iterable, Predicates.isNull());
        if (anyNull) {
            throw new NullElementException(iterableName);
        }
    }

    public static <J, K> void ensureNoNullElements(Map<J, K> map, String mapName) {
        ensureArgNotNull(map, mapName);
        // Keys are not inspected; an empty map passes.
        for (Object object : map.values()) {
            if (object == null) {
                throw new NullElementException(mapName);
            }

        }
    }

    public static void ensureFieldNotNegative(Number fieldValue, String fieldName, Object enclosingObject) {
        ensureFieldNotNull(fieldValue, fieldName, enclosingObject);
        // Double.compare orders -0.0 below 0.0, so -0.0 is rejected, and NaN above, so NaN passes.
        // Long values beyond 2^53 lose precision but keep their sign.
        if (Double.compare(fieldValue.doubleValue(), 0) < 0) {
            throw FieldExceptionMessages.NO_NEGATIVE.throwFor(fieldName, enclosingObject);
        }
    }

    public static void ensureFieldNotNullOrEmpty(String value, String fieldName, Object enclosingObject) {
        ensureFieldNotNull(value, fieldName, enclosingObject);
        if (value.isEmpty()) {
            throw FieldExceptionMessages.NO_EMPTY.throwFor(fieldName, enclosingObject);
        }
    }

    public static void ensureFieldNotNullOrEmpty(Iterable<?> iterable, String fieldName, Object enclosingObject) {
        ensureFieldNotNull(iterable, fieldName, enclosingObject);
        // Calls iterator() once, so a single-use iterable would be consumed by this check.
        if (!iterable.iterator().hasNext()) {
            throw FieldExceptionMessages.NO_EMPTY.throwFor(fieldName, enclosingObject);
        }
    }

    public static void ensureArgNotEmpty(Iterable<?> iterable, String iterableName) {
        ensureArgNotNull(iterable, iterableName);
        // Only looks at whether a first element exists; null elements are not checked.
        if (!iterable.iterator().hasNext()) {
            throw ArgumentExceptionMessages.NO_EMPTY.doThrow(iterableName);
        }
    }

    public static void ensureArgNotEmpty(String string, String stringName) {
        ensureArgNotNull(string, stringName);
        if (string.isEmpty()) {
            throw ArgumentExceptionMessages.NO_EMPTY.doThrow(stringName);
        }
    }

    public static void ensureTrimmedArgNotEmpty(String string, String stringName) {
        ensureArgNotNull(string, stringName);
        // trim() drops chars up to U+0020, so "  \t" fails, but other Unicode spaces count as
        // content.
        if (string.trim().isEmpty()) {
            throw ArgumentExceptionMessages.NO_EMPTY.doThrow(stringName);
        }
    }
}
