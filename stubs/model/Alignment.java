// Stand-in for the maker's UI library's alignment of a div's content.
package model;

public enum Alignment {
    START, CENTER, END
}
