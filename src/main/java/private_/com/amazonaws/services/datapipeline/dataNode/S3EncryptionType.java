package private_.com.amazonaws.services.datapipeline.dataNode;

/**
 * How objects written to S3 are encrypted.
 */
public enum S3EncryptionType {
    /**
     * Objects are written without encryption.
     */
    NONE,
    /**
     * S3 encrypts the objects it stores.
     */
    SERVER_SIDE_ENCRYPTION
}
