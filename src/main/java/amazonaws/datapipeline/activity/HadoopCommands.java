package amazonaws.datapipeline.activity;

/**
 * HadoopCommands are easy-to-use constants that represent Hadoop Command Line Interface(CLI)
 * Calling getCommand() will return the respective command. 
 */
public enum HadoopCommands {	
	
	/**
	 * Each command ends with a space so an argument can be appended directly, e.g. "hadoop jar " +
	 * "app.jar".
	 */
	RUN_JOB("hadoop jar "),
	
	KILL_COMMAND("hadoop job -kill "),
	
	FS_COMMAND("hadoop fs ");
	
	String command;

	private HadoopCommands(String command) {
		this.command = command;
	}
	
	public String getCommand() {
		return command;
	}	

}
