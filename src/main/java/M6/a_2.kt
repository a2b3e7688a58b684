/*
 * Sets up Koin root-scope state: the "_root_" qualifier goes into a set, and a root Scope with
 * that qualifier and id is stored under "_root_" in a concurrent map.
 */
package M6

import org.koin.core.Koin
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class a_2(_koin: Koin) {

    companion object {
        val e = StringQualifier("_root_")
    }

    val a = _koin
    val b = HashSet<StringQualifier>()
    val c = ConcurrentHashMap<String, Scope>()

    val d = Scope(e, "_root_", true, _koin)


    /**
     * Runs after the property initializers above, so d already holds the created scope when it is
     * put in the map.
     */
    init {
        b.add(e)
        c["_root_"] = d
    }


}
