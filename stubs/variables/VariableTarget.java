// Stand-in for the maker's UI library's target of a variable (what a label's variable is bound to).
package variables;

public interface VariableTarget {
}
