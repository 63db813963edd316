package private_.com.amazonaws.services.datapipeline.options;

/**
 * A command-line option with a value, given as "--name value" or "--name=value".
 */
public class OptionWithArg extends SimpleOption {

    /** The value from the command line; null when the option was not given. */
    public String value;

    OptionWithArg(String name, String description) {
        super(name, description);
    }

    @Override
    int consume(String[] args, int i) {
        String arg = args[i];
        int eq = arg.indexOf('=');
        // Everything after the first '=' is the value, so "--a=b=c" gives "b=c".
        if (eq >= 0) {
            value = arg.substring(eq + 1);
            setDefined();
            return i + 1;
        }
        if (i + 1 >= args.length) {
            throw new IllegalArgumentException("expected a value after " + getName());
        }
        // The next argument is taken as the value even when it starts with dashes.
        value = args[i + 1];
        setDefined();
        return i + 2;
    }
}
