package sticky

/** The ad presenters' provider that DefinitionDispatcher case 3 hands to [presenter.AdPresenterController]. */
interface AdPresenterProvider
