/*
 * Supplies one adapter per boxed type plus String, and each one reads through nextText. nextText
 * turns whatever plain JSON value comes next into text. Each adapter then parses that text into
 * its own type, falling back to a looser parse or throwing JsonSyntaxException when it cannot.
 * Writing goes to JsonWriter unchanged, so the leniency applies only to reading.
 */
package cn.leancloud.chatkit.okhttp.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient Gson adapters for the boxed types: a value sent in another JSON type than the field's
 * is converted instead of failing the whole answer. Numbers may come as strings ("12"), booleans
 * as numbers (0 / non-0) or strings ("true", "1"), strings as numbers or booleans. JSON null and
 * an empty string give null for the number and boolean types.
 */
public class GsonTypeAdapterUtils {

    /**
     * The next value as text, or null for JSON null. Numbers and booleans give their text.
     */
    public static String nextText(JsonReader in) throws IOException {
        // The token type alone decides which JsonReader call can consume the value without an
        // IllegalStateException, so it is peeked first.
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.BOOLEAN) {
            return String.valueOf(in.nextBoolean());
        }
        // Objects and arrays have no single text, so they fail with a JsonSyntaxException that
        // names the token.
        if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
            throw new JsonSyntaxException("Expected a plain value but was " + token);
        }
        // Handles STRING and NUMBER tokens; a number comes back as its text, so 12 gives "12".
        return in.nextString();
    }

    public static final TypeAdapter<Boolean> BOOLEAN = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            String text = nextText(in);
            // Here and in every number adapter, empty text counts as absent and gives null instead
            // of a parse error.
            if (text == null || text.length() == 0) {
                return null;
            }
            // Word forms are checked first, ignoring case, so "TRUE" and "False" work; any other
            // text must be a number.
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
            try {
                // Any non-zero number is true: "1" and "-0.5" give true, "0" and "0.0" give false,
                // and "yes" throws.
                return Double.parseDouble(text) != 0;
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    public static final TypeAdapter<Integer> INTERGER = new TypeAdapter<Integer>() {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            out.value(value);
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            String text = nextText(in);
            if (text == null || text.length() == 0) {
                return null;
            }
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                try {
                    // Decimal text falls back to a double and truncates toward zero, so "12.7"
                    // gives 12 and "-3.9" gives -3. Text beyond int range also lands here and is
                    // clamped, so "3000000000" gives 2147483647.
                    return (int) Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    throw new JsonSyntaxException(e2);
                }
            }
        }
    };

    public static final TypeAdapter<Long> LONG = new TypeAdapter<Long>() {
        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            out.value(value);
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            String text = nextText(in);
            if (text == null || text.length() == 0) {
                return null;
            }
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    // Same fallback as for int. A double holds only 53 bits, so large decimal text
                    // can lose its last digits: "9007199254740993.0" gives 9007199254740992.
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    throw new JsonSyntaxException(e2);
                }
            }
        }
    };

    public static final TypeAdapter<Double> DOUBLE = new TypeAdapter<Double>() {
        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            out.value(value);
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            String text = nextText(in);
            if (text == null || text.length() == 0) {
                return null;
            }
            try {
                // Double.parseDouble also accepts "NaN" and "Infinity", so those pass through as
                // values.
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    public static final TypeAdapter<Float> FLOAT = new TypeAdapter<Float>() {
        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            out.value(value);
        }

        @Override
        public Float read(JsonReader in) throws IOException {
            String text = nextText(in);
            if (text == null || text.length() == 0) {
                return null;
            }
            try {
                // Text beyond float range gives Infinity rather than failing; for example, "1e40".
                return Float.parseFloat(text);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    public static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Unlike the number adapters, "" stays "". Numbers and booleans come back as their
            // text, so true gives "true".
            return nextText(in);
        }
    };
}
