package private_.com.amazonaws.services.datapipeline.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Masks values that look like credentials in free text.
 */
public final class StringRedactor {

    public static final String REDACTED = "********";

    /** A key such as password, secretKey, accessKey or token, followed by = or : and its value. */
    private static final Pattern SECRET_ASSIGNMENT = Pattern.compile(
            "(?i)((?:password|passwd|pwd|secret[_-]?(?:access[_-]?)?key|access[_-]?key(?:[_-]?id)?|session[_-]?token|token|credentials?)[\"']?\\s*[=:]\\s*[\"']?)([^\\s\"',;&]+)");

    /** An access key id. */
    private static final Pattern ACCESS_KEY_ID = Pattern.compile("\\b(?:AKIA|ASIA)[A-Z0-9]{16}\\b");

    private StringRedactor() {
    }

    /**
     * Returns the text with credential-like values replaced by a mask, or the input itself when
     * nothing matches; null gives null.
     */
    public static String redactStringIfEligible(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = SECRET_ASSIGNMENT.matcher(text);
        // $1 keeps the key and its separator. The mask is quoted so a $ or \ in it is never read
        // as a group reference.
        String result = m.find() ? m.replaceAll("$1" + Matcher.quoteReplacement(REDACTED)) : text;
        // The key-id pass runs on the first pass's output, so one result holds both kinds of
        // masking.
        return ACCESS_KEY_ID.matcher(result).replaceAll(REDACTED);
    }
}
