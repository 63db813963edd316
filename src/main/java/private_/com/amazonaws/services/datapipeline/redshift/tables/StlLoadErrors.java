/*
 * Holds one row of load-error columns as package-visible fields, with the start time kept as a
 * String and the line number as a BigInteger. Only the error reason, query, file name, line number
 * and raw line have getters.
 */
package private_.com.amazonaws.services.datapipeline.redshift.tables;

import java.math.BigInteger;

public class StlLoadErrors {	
	Integer userid;	
	Integer slice;
	Integer tbl;
	String starttime; // Timestamp
	Integer session;
	Integer query;
	String filename;
	BigInteger line_number;
	String colname;
	String type;
	String col_length;
	Integer position;
	String raw_line;
	String raw_field_value;
	Integer err_code;
	String err_reason;
	
	public String getErrorReason(){
		return this.err_reason;
	}

	public Integer getQuery() {
		return query;
	}

	public String getFilename() {
		return filename;
	}

	public BigInteger getLineNumber() {
		return line_number;
	}

	public String getRawLine() {
		return raw_line;
	}
}
