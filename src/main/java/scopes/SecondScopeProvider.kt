package scopes

import org.koin.core.scope.Scope

/** What DefinitionDispatcher case 6 builds over its scope; the first commit keeps no member of it and nothing asks for it. */
class SecondScopeProvider(val scope: Scope)
