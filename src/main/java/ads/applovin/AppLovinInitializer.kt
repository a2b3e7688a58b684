package ads.applovin

import adfactory.AdCreator

/** The AppLovin MAX mediator, once its SDK has initialized: [module] makes its full-screen ads. */
class AppLovinInitializer(val module: AdCreator)
