package amazonaws.datapipeline.ec2;

import org.apache.log4j.Logger;

import private_.com.amazonaws.SDKGlobalConfiguration;
import private_.com.amazonaws.services.datapipeline.model.InstanceIdentity;
import private_.com.amazonaws.util.EC2MetadataUtils;

/**
 * The identity of the EC2 instance the runner is on, read once from the instance metadata
 * service (the SDK's address and settings; AWS_EC2_METADATA_DISABLED=true turns it off).
 */
public class Ec2InstanceMetaData {

    private static final Logger logger = Logger.getLogger(Ec2InstanceMetaData.class);
    static final String IDENTITY_PATH = "/latest/dynamic/instance-identity/";

    private InstanceIdentity instanceIdentity;
    private boolean loaded;

    public synchronized boolean isRunningOnEc2() {
        return getInstanceIdentity() != null;
    }

    /** The instance identity document and its signature; null when not on EC2. */
    public synchronized InstanceIdentity getInstanceIdentity() {
        // loaded is set before the lookup, so a failed or disabled lookup is never retried. The
        // object then keeps returning null.
        if (!loaded) {
            loaded = true;
            if (!SDKGlobalConfiguration.isEc2MetadataDisabled()) {
                try {
                    // One try per read, so the check gives up quickly when not on EC2.
                    String document = EC2MetadataUtils.getData(IDENTITY_PATH + "document", 1);
                    String signature = EC2MetadataUtils.getData(IDENTITY_PATH + "signature", 1);
                    // With no document there is no identity. A missing signature still gives an
                    // identity, with a null signature.
                    if (document != null) {
                        instanceIdentity = new InstanceIdentity().withDocument(document).withSignature(signature);
                    }
                } catch (RuntimeException e) {
                    logger.info("Not running on EC2: " + e.getMessage());
                }
            }
        }
        return instanceIdentity;
    }
}
