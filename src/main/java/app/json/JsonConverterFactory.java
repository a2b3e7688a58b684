/*
 * Produces JSON converters for HTTP bodies. For each requested type it wraps the type in a
 * TypeKey, asks the shared JsonMapper for a ValueAdapter, and returns a request-body or response
 * converter that pairs the mapper with that adapter. responseConverter ignores its annotation and
 * factory arguments and uses only the type.
 */
package app.json;

import conversion.ComponentFactory;
import conversion.Converter;
import conversion.ConverterFactory;

import mapping.JsonMapper;
import mapping.ValueAdapter;

import responses.JsonResponseConverter;

import types.TypeKey;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class JsonConverterFactory extends ConverterFactory {
  public final JsonMapper retrofit;

  public JsonConverterFactory(JsonMapper retrofit) {
    this.retrofit = retrofit;
  }

  @Override
  public final Converter requestConverter(
      Type type) {
    TypeKey typeToken = new TypeKey<>(type);
    ValueAdapter adapter = retrofit.adapterFor(typeToken);
    return new JsonRequestBodyConverter(retrofit, adapter);
  }

  @Override
  public final Converter responseConverter(
      Type type, Annotation[] parameterAnnotations, ComponentFactory methodAnnotations) {
    TypeKey typeToken = new TypeKey<>(type);
    ValueAdapter adapter = retrofit.adapterFor(typeToken);
    return new JsonResponseConverter(retrofit, adapter);
  }
}
