/*
 * Value object pairing a field name with a properties map. Two descriptors are equal, and hash
 * alike, only when both the name and the map are equal. The string form shows the map's values
 * without their keys.
 */
package encoding;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor
{

    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties)
    {
        this.name = name;
        this.properties =properties;
    }

    /**
     * Uses an empty map, so the result equals any descriptor with the same name and empty
     * properties.
     */
    public static FieldDescriptor of(String name)
    {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    final public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor other = (FieldDescriptor)object;
            // A null name or properties map throws NullPointerException here, since the
            // constructor does not reject null.
            return this.name.equals(other.name) && this.properties.equals(other.properties);
        }
    }

    public final int hashCode() {
        int result = this.name.hashCode();
        result = result * 31 + this.properties.hashCode();
        return result;
    }

    final public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FieldDescriptor{name=");
        sb.append(this.name);
        sb.append(", properties=");
        Collection<Object> values = properties.values();
        sb.append(values);
        sb.append("}");
        return sb.toString();
    }


}
