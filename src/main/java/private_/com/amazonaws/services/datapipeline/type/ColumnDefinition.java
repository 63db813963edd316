/*
 * Parses a column spec into a name and a type, using STRING when the spec has none. It can also be
 * built directly, and toString joins the two parts with one space.
 */
package private_.com.amazonaws.services.datapipeline.type;

/**
 * A column, written "name" or "name TYPE".
 */
public class ColumnDefinition {

    public static final String DEFAULT_TYPE = "STRING";

    private final String name;
    private final String type;

    public ColumnDefinition(String definition) {
        // The limit of 2 keeps everything after the first whitespace run as the type, inner spaces
        // included. For example, "id   DECIMAL(10, 2)" gives name "id" and type "DECIMAL(10, 2)".
        String[] parts = definition.trim().split("\\s+", 2);
        this.name = parts[0];
        this.type = parts.length > 1 ? parts[1] : DEFAULT_TYPE;
    }

    public ColumnDefinition(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return name + " " + type;
    }
}
