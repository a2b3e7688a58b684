/*
 * Maps an age to the first AgeRange, in declaration order, whose range holds it, else OTHERS.
 */
package app.ads.age

object AgeRangeResolver {
   internal fun fromAge(age: Int): AgeRange {
      for (ageRange in AgeRange.values()) {
         if (age in ageRange.range) {
            return ageRange
         }
      }

      return AgeRange.OTHERS;
   }
}
