// Stands in for a converter factory shipped in the LoganSquare Retrofit converter's package (its own
// name obfuscated, no registry serves it): like LoganSquareConverterFactory, but a response declared as a
// registered base model is parsed into the registered subclass, and a request body that is an
// instance of a subclass of its declared model is written with its own class's mapper.
package com.github.aurae.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class SubclassConverterFactory extends Converter.Factory {
    private final LoganSquareConverterFactory delegate = LoganSquareConverterFactory.create();
    private final Map<Type, Class<?>> subclasses = new HashMap<>();

    public static SubclassConverterFactory create() {
        return new SubclassConverterFactory();
    }

    /** Registers the subclass to parse wherever the base class is declared. */
    public <T> void register(Class<T> base, Class<? extends T> subclass) {
        subclasses.put(base, subclass);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> subclass = subclasses.get(type);
        return delegate.responseBodyConverter(subclass != null ? subclass : type, annotations, retrofit);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        final Converter<Object, RequestBody> base = (Converter<Object, RequestBody>)
                delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws java.io.IOException {
                Converter<Object, RequestBody> own = base;
                if (value != null && value.getClass() != type && type instanceof Class && ((Class<?>) type).isInstance(value)) {
                    try {
                        own = (Converter<Object, RequestBody>) delegate.requestBodyConverter(value.getClass(), parameterAnnotations, methodAnnotations, retrofit);
                    } catch (RuntimeException noMapperOfItsOwn) {
                        own = base;
                    }
                }
                return own.convert(value);
            }
        };
    }
}
