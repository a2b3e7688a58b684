/*
 * Turns a value into a JSON HTTP body. It writes the adapter's output as UTF-8 into an in-memory
 * buffer, copies the bytes out and labels them application/json. Formatting and HTML escaping
 * follow the mapper's settings, and null fields are left out.
 */
package app.json;

import bytes.BufferOutputStream;
import bytes.ByteSequence;
import bytes.DataBuffer;

import conversion.Converter;

import http.ContentType;
import http.HttpBody;

import httputil.ContentTypes;

import jsonwriter.JsonStreamWriter;

import mapping.JsonMapper;
import mapping.ValueAdapter;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class JsonRequestBodyConverter implements Converter {
  static {
    // Initializes ContentType first
    Pattern pattern = ContentType.PATTERN;
  }

  public static final ContentType MEDIA_TYPE = ContentTypes.parse("application/json; charset=UTF-8");
  public static final Charset UTF8 = Charset.forName("UTF-8");
  public final JsonMapper retrofit;
  public final ValueAdapter adapter;

  public JsonRequestBodyConverter(JsonMapper retrofit, ValueAdapter adapter) {
    this.retrofit = retrofit;
    this.adapter = adapter;
  }

  @Override
  public final Object convert(Object value) {

    DataBuffer buffer = new DataBuffer();
    final OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), UTF8);
    JsonMapper mapper = this.retrofit;
    final JsonStreamWriter jsonWriter = new JsonStreamWriter(writer);
    jsonWriter.setFormatting(mapper.formatting);
    jsonWriter.htmlSafe = mapper.htmlSafe;
    jsonWriter.strictness = 2;
    jsonWriter.serializeNulls = false;
    adapter.write(jsonWriter, value);
    // Must run before the buffer is read, so that characters still held by the writers reach the
    // buffer; reading first could give truncated JSON.
    jsonWriter.close();

    // Copies all buffered bytes, buffer.size of them, into one byte sequence for the body.
    ByteSequence content = buffer.readByteString(buffer.size);
    return HttpBody.create(MEDIA_TYPE, content);
  }
}
