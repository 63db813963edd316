package private_.com.amazonaws.services.datapipeline.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits comma separated text; a backslash escapes the character after it (so "\," keeps a comma
 * inside a value and "\\" stands for one backslash).
 */
public final class CommaSeparatedParser {

    private CommaSeparatedParser() {
    }

    public static String[] parse(String text) {
        List<String> tokens = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        boolean escaped = false;
        // Empty text gives one empty token. "a,,b" gives a, "", b, and a trailing comma gives a
        // trailing empty token.
        for (char ch : text.toCharArray()) {
            if (escaped) {
                sb.append(ch);
                escaped = false;
            } else if (ch == '\\') {
                escaped = true;
            } else if (ch == ',') {
                tokens.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(ch);
            }
        }
        // A lone trailing backslash is kept as it is: "a\" gives a\.
        if (escaped) {
            sb.append('\\');
        }
        tokens.add(sb.toString());
        return tokens.toArray(new String[tokens.size()]);
    }
}
