/*
 * Plain holder for a file pattern, the last pushed file and a byte position.
 */
package amazonaws.datapipeline.logpusher;

public class FileSet {
  String pattern;
  String lastPushedFile;
  Long lastPushedLocation;
}
