package private_.com.amazonaws.services.datapipeline.options;

/**
 * A command-line option without a value, such as --help.
 */
public class SimpleOption {

    private final String name;
    private final String description;
    private boolean defined;

    SimpleOption(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** True when the option was given on the command line. */
    public boolean defined() {
        return defined;
    }

    void setDefined() {
        defined = true;
    }

    /** The name without its leading dashes: "--workerGroup" gives "workerGroup". */
    public String getArgWithoutPrefix() {
        // Strips every leading dash, so "-v" and "---v" both give "v".
        return name.replaceFirst("^-+", "");
    }

    /** Takes the option's value, if it has one, from args at index i; returns the next index. */
    int consume(String[] args, int i) {
        // Only the option's own argument is used, and any "=value" part is ignored. Subclasses
        // that take a value return an index past it.
        setDefined();
        return i + 1;
    }
}
