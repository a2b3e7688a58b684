// Stand-in for the UI library's disposable (the name the code gives it; the library is the maker's and not rebuilt
// here): a subscription that can be closed, and EMPTY, the one that holds nothing.
package disposable;

import java.io.Closeable;

public interface Subscription extends Closeable {
    Subscription EMPTY = () -> { };

    @Override
    void close();
}
