package amazonaws.datapipeline.database;

import amazonaws.datapipeline.connector.Encrypted;
import amazonaws.datapipeline.connector.Property;

import java.util.Collections;
import java.util.List;

/**
 * A database object of the pipeline definition: what opening a connection to it takes. The
 * jdbcProperties are "name=value" each.
 */
public abstract class Database {

    @Property
    protected String username;
    @Property @Encrypted
    protected String password;
    @Property
    protected List<String> jdbcProperties;

    /** The JDBC URL of the database. */
    public abstract String getConnectionString();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Never returns null: an unset list reads as empty, so callers can iterate or addAll without a
     * check. A list that was set is returned itself.
     */
    public List<String> getJdbcProperties() {
        return jdbcProperties == null ? Collections.<String>emptyList() : jdbcProperties;
    }

    public void setJdbcProperties(List<String> jdbcProperties) {
        this.jdbcProperties = jdbcProperties;
    }
}
