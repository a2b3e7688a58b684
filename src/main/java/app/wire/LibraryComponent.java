/*
 * Keeps a library name beside its LibraryParams, which go to the Param base constructor.
 */
package app.wire;

import com.yandex.pulse.LibraryParams;

import features.Param;

public final class LibraryComponent extends Param{
    public final String libraryName;
    public LibraryComponent(String libraryName, LibraryParams libraryParams) {
        super(libraryParams);
        this.libraryName = libraryName;
    }
}
