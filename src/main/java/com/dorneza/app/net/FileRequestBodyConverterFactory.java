package com.dorneza.app.net;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends a File request body or part as its bytes; every other type is left to the next factory.
 */
public class FileRequestBodyConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != File.class) {
            return null;
        }
        return (Converter<File, RequestBody>) file ->
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }
}
