package amazonaws.datapipeline.taskrunner;

/**
 * The process environment; a seam that tests can replace.
 */
public class Environment {

    /**
     * Null when the variable is unset.
     */
    public String getenv(String name) {
        return System.getenv(name);
    }
}
