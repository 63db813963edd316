/*
 * Holds one planned copy: the source S3 path, the destination S3 path and the encryption to apply
 * to the destination. UploadToS3Task reads the package-private fields directly.
 */
package amazonaws.datapipeline.activity.copy.helpers;

import private_.com.amazonaws.services.datapipeline.dataNode.S3EncryptionType;
import private_.com.amazonaws.services.datapipeline.util.S3Path;

public class S3CopyEntry {
    S3Path inputFile;
    S3Path outputFile;
    S3EncryptionType outputFileS3EncryptionType;

    
    public S3CopyEntry(S3Path inputFile, S3Path outputFile, S3EncryptionType outputFileS3EncryptionType) {
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.outputFileS3EncryptionType = outputFileS3EncryptionType;
    }

}
