// Stand-in for the Xsolla Login SDK (com.xsolla.android.login; not on Maven Central): the social
// providers that the app names. See ../XLogin.kt.
package com.xsolla.android.login.social

enum class SocialNetwork(val providerName: String) {
    GOOGLE("google")
}
