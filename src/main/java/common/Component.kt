package common

/** Built by RevenueSource and not kept; nothing calls a member of it. */
class Component
