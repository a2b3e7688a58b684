package ads.applovin

/** The key under which DefinitionDispatcher case 3 looks up the ad presenters' provider; nothing registers one. */
interface AdPresenterFactory
