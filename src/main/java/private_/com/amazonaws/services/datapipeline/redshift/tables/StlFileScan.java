package private_.com.amazonaws.services.datapipeline.redshift.tables;

/**
 * Plain holder with one boxed Integer per column, so any field may be null until its setter is
 * called. The getters and setters only read and write the fields, with no checks or conversion.
 */
public class StlFileScan {
	Integer userid;
	Integer query;
	Integer slice;
	/**
	 * Name is typed as Integer here, not String, and callers must supply an Integer value.
	 */
	Integer name;
	Integer lines;
	Integer bytes;
	Integer loadTime;
	Integer curTime;
	/**
	 * @return the userid
	 */
	public Integer getUserid() {
		return userid;
	}
	/**
	 * @param userid the userid to set
	 */
	public void setUserid(Integer userid) {
		this.userid = userid;
	}
	/**
	 * @return the query
	 */
	public Integer getQuery() {
		return query;
	}
	/**
	 * @param query the query to set
	 */
	public void setQuery(Integer query) {
		this.query = query;
	}
	/**
	 * @return the slice
	 */
	public Integer getSlice() {
		return slice;
	}
	/**
	 * @param slice the slice to set
	 */
	public void setSlice(Integer slice) {
		this.slice = slice;
	}
	/**
	 * @return the name
	 */
	public Integer getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(Integer name) {
		this.name = name;
	}
	/**
	 * @return the lines
	 */
	public Integer getLines() {
		return lines;
	}
	/**
	 * @param lines the lines to set
	 */
	public void setLines(Integer lines) {
		this.lines = lines;
	}
	/**
	 * @return the bytes
	 */
	public Integer getBytes() {
		return bytes;
	}
	/**
	 * @param bytes the bytes to set
	 */
	public void setBytes(Integer bytes) {
		this.bytes = bytes;
	}
	/**
	 * @return the loadTime
	 */
	public Integer getLoadTime() {
		return loadTime;
	}
	/**
	 * @param loadTime the loadTime to set
	 */
	public void setLoadTime(Integer loadTime) {
		this.loadTime = loadTime;
	}
	/**
	 * @return the curTime
	 */
	public Integer getCurTime() {
		return curTime;
	}
	/**
	 * @param curTime the curTime to set
	 */
	public void setCurTime(Integer curTime) {
		this.curTime = curTime;
	}
	
}
