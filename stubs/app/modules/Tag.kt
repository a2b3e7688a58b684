// Stand-in for the module tag type of the library that app/tags/UniqueTagRegistry comes from (the name the code
// gives it; found nowhere): the registry only uses it as a key.
package app.modules

class Tag
