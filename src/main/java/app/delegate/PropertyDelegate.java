/*
 * Adds a setter to the read-only delegate; get and set both receive the owning object and the
 * property info.
 */
package app.delegate;

import reflection.PropertyInfo;

public interface PropertyDelegate extends ReadOnlyPropertyDelegate {
    Object getValue(Object thisRef, PropertyInfo property);

    void setValue(Object thisRef, PropertyInfo property, Object value);
}
