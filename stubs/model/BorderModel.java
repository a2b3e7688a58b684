// Stand-in for the maker's UI library's border of a div, handed to DivBorderSupport.setBorder.
package model;

public class BorderModel {
}
