package events

import catalog.CatalogResult

/** What an ApplovinAdInstance hands its ads' revenue results to. */
typealias AdListener = (CatalogResult) -> Unit
