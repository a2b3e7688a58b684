/*
 * Declares saving and loading of BytesMessage record arrays, left to implementations.
 */
package app.wire;

public interface LogRecordStore {
    void saveRecords(BytesMessage[] records);

    BytesMessage[] loadRecords();
}
