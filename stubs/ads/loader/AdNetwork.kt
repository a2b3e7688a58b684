// Stand-in for the maker's UI library's expression resolver, under the name the code gives it: the
// context that a div's values are read in, handed through the span and border drawers.
package ads.loader

interface AdNetwork
