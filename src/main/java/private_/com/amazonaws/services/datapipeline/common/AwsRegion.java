/*
 * Wraps a region name, rejecting null or empty input and storing it trimmed and lower-cased.
 */
package private_.com.amazonaws.services.datapipeline.common;

import private_.com.google.common.base.Preconditions;
import private_.com.google.common.base.Strings;

/**
 * A region name, as used in service host names.
 */
public class AwsRegion {

    private final String regionName;

    public AwsRegion(String regionName) {
        // Null or empty input throws IllegalArgumentException; " US-East-1 " is stored as
        // "us-east-1".
        Preconditions.checkArgument(!Strings.isNullOrEmpty(regionName), "region name is empty");
        this.regionName = regionName.trim().toLowerCase();
    }

    public String getRegionName() {
        return regionName;
    }

    @Override
    public String toString() {
        return regionName;
    }
}
