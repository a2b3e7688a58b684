/*
 * Declares one callback that takes a name and a byte array.
 */
package app.wire;

public abstract interface DataWriter {


    public abstract void write (String name, byte [] data);
}
