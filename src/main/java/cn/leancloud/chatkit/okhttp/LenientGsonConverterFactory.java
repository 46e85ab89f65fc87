/*
 * Plugs Gson into Retrofit with lenient reading and writing. For each body or return type,
 * Retrofit asks the factory for a converter; the factory looks up Gson's TypeAdapter for that type
 * and wraps it in a request or response converter. Requests are written as UTF-8 JSON into an okio
 * Buffer. Responses are read from the body's character stream with leniency on, so input that
 * strict Gson rejects, such as unquoted names or single-quoted strings, is accepted.
 */
package cn.leancloud.chatkit.okhttp;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class LenientGsonConverterFactory extends Converter.Factory{


    public static LenientGsonConverterFactory create() {
        // Uses the shared EntityUtils.gson, so its settings and registered adapters apply to this
        // Retrofit traffic.
        return create(EntityUtils.gson);
    }

    public static LenientGsonConverterFactory create(Gson gson) {
        return new LenientGsonConverterFactory(gson);
    }

    public final Gson gson;

    public LenientGsonConverterFactory(Gson gson) {
        // Fails at construction rather than at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Never returns null, so it accepts every type offered; gson.getAdapter throws if Gson cannot
     * build an adapter for the type.
     */
    @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                    Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new LenientGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new LenientGsonResponseBodyConverter<>(gson, adapter);
    }



    /**
     * Both converters are inner, non-static classes, so each instance keeps a reference to its
     * factory.
     */
    public class LenientGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public LenientGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            // A lenient writer lets Gson write values that strict mode rejects, such as NaN or
            // infinite doubles.
            jsonWriter.setLenient(true);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter into the buffer; reading the bytes before
            // this could miss characters still held in the writer.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }


    public class LenientGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public LenientGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override public T convert(ResponseBody value) throws IOException {
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            jsonReader.setLenient(true);
            try {
                return adapter.read(jsonReader);
            } finally {
                // The finally block closes the body whether parsing succeeds or throws.
                value.close();
            }
        }
    }
}
