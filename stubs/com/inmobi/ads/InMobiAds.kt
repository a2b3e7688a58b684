// Stand-ins for the InMobi ad SDK's public ad types (the SDK is not on Maven Central; an ad service, not rebuilt
// here): the ad's meta info and a request's status, which the SDK's merged runnables in app/dispatch pass on.
package com.inmobi.ads

class AdMetaInfo

class InMobiAdRequestStatus
