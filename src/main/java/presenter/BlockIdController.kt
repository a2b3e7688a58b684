package presenter

/** What DefinitionDispatcher case 4 builds; the first commit keeps no member of it and nothing asks for it. */
class BlockIdController
