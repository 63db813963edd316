package amazonaws.datapipeline.credentials;

import private_.com.amazonaws.auth.AWSCredentials;
import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.amazonaws.auth.AWSStaticCredentialsProvider;
import private_.com.amazonaws.auth.BasicAWSCredentials;
import private_.com.amazonaws.auth.DefaultAWSCredentialsProviderChain;
import private_.com.google.common.base.Strings;

/**
 * The runner's credentials: the access id and secret key of the options (from the command line
 * or the config file), else the SDK's default chain (environment, profile, instance role).
 */
public class BasicCredentialsProvider implements AWSCredentialsProvider {

    private final AWSCredentialsProvider delegate;

    /** @param configPath not read here: the options already take the id and key from it */
    public BasicCredentialsProvider(String accessId, String secretKey, String configPath) {
        // Both the id and the key must be non-empty. If either is missing, the other is ignored
        // and the default chain is used.
        if (!Strings.isNullOrEmpty(accessId) && !Strings.isNullOrEmpty(secretKey)) {
            delegate = new AWSStaticCredentialsProvider(new BasicAWSCredentials(accessId, secretKey));
        } else {
            // The chain is a shared instance and is resolved when credentials are requested.
            delegate = DefaultAWSCredentialsProviderChain.getInstance();
        }
    }

    @Override
    public AWSCredentials getCredentials() {
        return delegate.getCredentials();
    }

    @Override
    public void refresh() {
        // Passed through. The static provider has nothing that changes.
        delegate.refresh();
    }
}
