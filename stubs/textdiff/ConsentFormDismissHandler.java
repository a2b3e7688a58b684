// Stand-in for the maker's UI library's base of one character of an input mask (the code's
// textdiff.StaticChar is its fixed-character kind), under the name the code gives it.
package textdiff;

public abstract class ConsentFormDismissHandler {
}
