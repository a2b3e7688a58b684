// Stand-in for the entry buffer type of the library that app/tracking2/NamedEntry comes from (the name the code
// gives it; found nowhere): an entry only holds a reference to it.
package app.tracking2

class EntryQueue
