package private_.com.amazonaws.services.datapipeline.options;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The options a program takes, and the parser of its command line.
 */
public class Options {

    /**
     * Insertion order is kept so helpText lists options as they were added. Adding a name again
     * replaces the earlier option.
     */
    private final Map<String, SimpleOption> options = new LinkedHashMap<String, SimpleOption>();
    private final List<String> remaining = new ArrayList<String>();

    public SimpleOption noArg(String name, String description) {
        return add(new SimpleOption(name, description));
    }

    public OptionWithArg withArg(String name, String description) {
        return add(new OptionWithArg(name, description));
    }

    private <T extends SimpleOption> T add(T option) {
        options.put(option.getName(), option);
        return option;
    }

    /**
     * Sets the options found in args.
     * @param ignoreUnknown when true, arguments that name no option are kept in getRemaining();
     *        when false, they are refused with an IllegalArgumentException
     */
    public void parseArguments(String[] args, boolean ignoreUnknown) {
        int i = 0;
        while (i < args.length) {
            String arg = args[i];
            int eq = arg.indexOf('=');
            // With an '=', only the part before it has to name an option.
            SimpleOption option = options.get(eq >= 0 ? arg.substring(0, eq) : arg);
            if (option != null) {
                i = option.consume(args, i);
            } else if (ignoreUnknown) {
                // Kept across calls, so parsing twice adds to the same list.
                remaining.add(arg);
                i++;
            } else {
                throw new IllegalArgumentException("unknown argument " + arg);
            }
        }
    }

    /** The arguments that named no option. */
    public List<String> getRemaining() {
        return remaining;
    }

    public String helpText() {
        StringBuilder sb = new StringBuilder("Options:\n");
        for (SimpleOption option : options.values()) {
            String name = option instanceof OptionWithArg ? option.getName() + " <value>" : option.getName();
            // Names are padded to 30 columns; %n ends each line with the platform line separator.
            sb.append(String.format("  %-30s %s%n", name, option.getDescription()));
        }
        return sb.toString();
    }
}
