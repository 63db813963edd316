/*
 * A record is an ordered list of fields held as ByteArray values.
 */
package amazonaws.datapipeline.connector;

import java.util.List;

public interface Record {

	public abstract List<ByteArray> getFieldValues();

	public abstract ByteArray getObject(int index);

}
