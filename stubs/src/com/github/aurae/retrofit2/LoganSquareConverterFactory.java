// Stands in for com.github.aurae.retrofit2:converter-logansquare (not served by the registry): a
// Retrofit converter factory that reads and writes JSON bodies with LoganSquare. Handles model
// classes, generic models (e.g. DataResponse<List<X>>), List<X> and Map<String, X>.
package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LoganSquareConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    private LoganSquareConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Type element = elementType(type);
        final JsonMapper<Object> mapper = mapperFor(element == null ? type : element);
        final Class<?> raw = rawType(type);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws java.io.IOException {
                try {
                    if (element == null) return mapper.parse(body.byteStream());
                    return raw == List.class ? mapper.parseList(body.byteStream()) : mapper.parseMap(body.byteStream());
                } finally {
                    body.close();
                }
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        final Type element = elementType(type);
        final JsonMapper<Object> mapper = mapperFor(element == null ? type : element);
        final Class<?> raw = rawType(type);
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws java.io.IOException {
                String json = element == null ? mapper.serialize(value)
                        : raw == List.class ? mapper.serialize((List<Object>) value)
                        : mapper.serialize((Map<String, Object>) value);
                return RequestBody.create(MEDIA_TYPE, json);
            }
        };
    }

    private static Class<?> rawType(Type type) {
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    /** The X of List<X> or Map<String, X>; null for any other type. */
    private static Type elementType(Type type) {
        Class<?> raw = rawType(type);
        if (type instanceof ParameterizedType && (raw == List.class || raw == Map.class)) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            return arguments[arguments.length - 1];
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static JsonMapper<Object> mapperFor(Type type) {
        if (type instanceof Class) {
            return LoganSquare.mapperFor((Class<Object>) type);
        }
        try {
            // LoganSquare builds a ParameterizedType from a reflected type only in this nested class.
            Constructor<?> constructor = Class.forName("com.bluelinelabs.logansquare.ParameterizedType$ConcreteParameterizedType")
                    .getDeclaredConstructor(Type.class);
            constructor.setAccessible(true);
            return LoganSquare.mapperFor((com.bluelinelabs.logansquare.ParameterizedType<Object>) constructor.newInstance(type));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No JSON mapper for " + type, e);
        }
    }
}
