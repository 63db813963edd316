/*
 * Holds the settings for one group of log files: a directory, a file-name pattern, a prefix and
 * how many files to keep, each set through plain setters. validate() checks that the settings are
 * present before use. LogPusherService fills one in with defaults when it writes a fresh config.
 */
package amazonaws.datapipeline.logpusher;

import private_.com.google.common.base.Preconditions;

public class FileConfig {

    String dir;
    String pattern;
    String prefix;
    int numFilesToKeep;

    /**
     * @return the dir
     */
    public String getDir() {
        return dir;
    }

    /**
     * @param dir the dir to set
     */
    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * @return the pattern
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * @param pattern the pattern to set
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public int getNumFilesToKeep() {
        return numFilesToKeep;
    }

    public void setNumFilesToKeep(int numFilesToKeep) {
        this.numFilesToKeep = numFilesToKeep;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void validate() {
        // Each check throws NullPointerException with its message, so when several fields are
        // missing only the first in dir, pattern, prefix order is reported.
        Preconditions.checkNotNull(dir, "Missing configuration for dir");
        Preconditions.checkNotNull(pattern, "Missing configuration for pattern");
        Preconditions.checkNotNull(prefix, "Missing configuration for prefix");
        Preconditions.checkNotNull(numFilesToKeep, "Missing configuration for numFilesToKeep");
    }

}
