/*
 * Exposes AgeRangeMetaDataSerializer as the serializer for AgeRangeMetaData values.
 */
package app.ads.age

import kotlinx.serialization.KSerializer

public object AgeRangeCompanion {
   public fun serializer(): KSerializer<AgeRangeMetaData> {
      return AgeRangeMetaDataSerializer
   }
}
