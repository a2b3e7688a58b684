/*
 * Decodes a body into T by reading it as a string and passing it, with a serializer built from
 * kType, to a shared json instance.
 */
package net.valnelor

import F5.r_2
import b6.P_2
import java.io.IOException
import l6.l

@Suppress("UNCHECKED_CAST")
internal class JsonBodyConverter<T : Any>(private val kType: r_2) : a_2<P_2, T?> {
  companion object {
    private val json = l.a {
      c = true
      a = true
      b = false
      e = true
    }
  }

  @Throws(IOException::class)
  override fun convert(value: P_2?): T? {
    // use closes the body, and a null body or string gives null.
    return value?.use {
      it.string()?.let { string ->
        json.a(string, a.a_2.i0(Y5.c.d.b, kType)) as T
      }
    }
  }
}
