package scopes

import org.koin.core.scope.Scope

/** What DefinitionDispatcher case 5 builds over its scope; the first commit keeps no member of it and nothing asks for it. */
class FirstScopeProvider(val scope: Scope)
