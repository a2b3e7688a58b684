/*
 * Exposes PayloadMetaDataSerializer as the serializer for PayloadMetaData values.
 */
package app.ads.age

import kotlinx.serialization.KSerializer

public object PayloadCompanion {
   public fun serializer(): KSerializer<PayloadMetaData> {
      return PayloadMetaDataSerializer
   }
}
