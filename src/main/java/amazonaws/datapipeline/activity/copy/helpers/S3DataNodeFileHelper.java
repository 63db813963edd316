/*
 * Turns an input and an output S3 data node into a list of source-to-destination copy entries. A
 * directory input is expanded by listing every object under its prefix, page by page, and mapping
 * each key onto the output directory. A single-file input yields one entry, placed under the
 * output directory when one is set. Every entry carries the output node's encryption type.
 */
package amazonaws.datapipeline.activity.copy.helpers;

import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Client;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3ClientFactory;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import private_.com.amazonaws.services.datapipeline.dataNode.S3EncryptionType;
import private_.com.amazonaws.services.datapipeline.factory.S3ClientFactory;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.datapipeline.util.S3Util;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.model.ListObjectsRequest;
import private_.com.amazonaws.services.s3.model.ObjectListing;
import private_.com.amazonaws.services.s3.model.S3ObjectSummary;
import private_.com.google.common.collect.Lists;
import private_.com.google.inject.Inject;

public class S3DataNodeFileHelper {
    
    AmazonS3 s3Client;
    S3ClientFactory s3ClientFactory;
    
    @Inject
    public S3DataNodeFileHelper(@DefaultS3Client AmazonS3 s3Client, @DefaultS3ClientFactory S3ClientFactory s3ClientFactory) {
        this.s3Client = s3Client;
        this.s3ClientFactory = s3ClientFactory;
    }
    
    public List<S3CopyEntry> getCopyEntries(S3DataNode input, S3DataNode output) {
        S3Path outputDirPath = output.getDirectoryPath();
        S3Path inputDirPath = input.getDirectoryPath();
        S3Path inputFile = input.getFilePath();
        S3Path outputFile = output.getFilePath();
        // A directory input requires a directory output; any output file path is ignored in this
        // case.
        if (inputDirPath != null) {
            if (outputDirPath == null) {
                throw new TaskExecutionException("Input has a directoryPath but output doesn't have a directoryPath");
            }
            // Both prefixes get a trailing slash so that input data lists data/ and not data2/,
            // and so that the key replacement keeps a separator.
            return getInputFiles(this.addTrailingSlash(inputDirPath), this.addTrailingSlash(outputDirPath),  output.getS3EncryptionType());
        } else if (inputFile != null){
            if (outputDirPath != null) {
                // Example: input key logs/a.txt with output directory out gives out/a.txt in the
                // output bucket.
                outputFile = new S3Path(outputDirPath.getBucket(), this.pathJoin(outputDirPath, this.getBaseName(inputFile)));
                return Lists.newArrayList(new S3CopyEntry(inputFile, outputFile, output.getS3EncryptionType()));
            } else {
                // With no output directory, the output node's file path is used as given.
                return Lists.newArrayList(new S3CopyEntry(inputFile, outputFile, output.getS3EncryptionType()));
            }
        } else {
            // Reached when the input has neither a directory path nor a file path.
            throw new TaskExecutionException("Input has a directoryPath but output doesn't have a directoryPath");
        }
    }
    
    private S3Path addTrailingSlash(S3Path inputDirPath) {
        if (inputDirPath.getKey().endsWith("/")) {
            return inputDirPath;
        }
        return new S3Path(inputDirPath.getBucket(), inputDirPath.getKey() + "/");
    }

    private String pathJoin(S3Path path, String baseName) {
        if (path.getKey().endsWith("/")) {
            return path.getKey() + baseName;
        } else {
            return path.getKey() + "/" + baseName;
        }
    }

    /**
     * Returns the last segment after any trailing slashes are skipped, keeping those slashes:
     * a/b/c gives c and a/b/ gives b/. A key made only of slashes is returned whole, and only an
     * empty key throws.
     */
    private String getBaseName(S3Path path) {
        String key = path.getKey();
        int index = key.length() - 1;
        while (index >= 0 && key.charAt(index) == '/') {
            // skip over trailing slashes
            index--;
        }
        while (index >= 0 && key.charAt(index) != '/') {
            // find previous slash
            index--;
        }
        if (index + 1 < key.length()) {
            return key.substring(index + 1);
        }
        throw new RuntimeException(String.format("Unable to extract a basename from file '%s'", path));
    }
    
    /**
     * Pages through ListObjects with the marker until a listing comes back not truncated.
     */
    List<S3CopyEntry> getInputFiles(S3Path inputPath, S3Path outputPath, S3EncryptionType outputEncryptionType) {
        List<S3CopyEntry> copyList = Lists.newArrayList();
        ListObjectsRequest request = new ListObjectsRequest().withBucketName(inputPath.getBucket()).withPrefix(inputPath.getKey());
        do {            
            ObjectListing response = null;
            // The region lookup and the regional client are repeated for each page.
            String region = S3Util.getBucketLocation(s3Client, inputPath.getBucket());
            AmazonS3 regionalS3Client = s3ClientFactory.getS3Client(region);
            response = regionalS3Client.listObjects(request);
            for (S3ObjectSummary objSummary : response.getObjectSummaries()) {
                // Skips the object whose key equals the prefix itself, such as a folder marker.
                if (objSummary.getKey().equals(inputPath.getKey())) {
                    continue;
                }
                S3Path inputFile = new S3Path(objSummary.getBucketName(), objSummary.getKey());
                // Swaps the input prefix for the output prefix, quoted so that regex and
                // replacement characters in keys stay literal: in/x/y.csv with prefixes in/ and
                // out/ becomes out/x/y.csv.
                S3Path outputFile = new S3Path(outputPath.getBucket(), inputFile.getKey().replaceFirst(Pattern.quote(inputPath.getKey()), Matcher.quoteReplacement(outputPath.getKey())));
                copyList.add(new S3CopyEntry(inputFile, outputFile, outputEncryptionType));
            }
            if (!response.isTruncated()) {
                break;
            }
            request.setMarker(response.getNextMarker());
        } while (true);
        return copyList;
    }
   

}
