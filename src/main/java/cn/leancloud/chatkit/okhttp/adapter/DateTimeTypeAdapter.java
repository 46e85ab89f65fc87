/*
 * Turns API date values into Date and back. read tries the text as a millisecond count, then each
 * PATTERNS entry in turn, and throws JsonSyntaxException when none fits. write emits milliseconds,
 * so a written date reads back as the same instant.
 */
package cn.leancloud.chatkit.okhttp.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates in the API: read from milliseconds since 1970 (number or numeric string) or from an ISO
 * 8601 UTC time such as "2020-01-31T08:00:00.000Z"; written as milliseconds. JSON null and ""
 * give null.
 */
public class DateTimeTypeAdapter extends TypeAdapter<Date> {

    /**
     * Tried in order. "2020-01-31T08:00:00Z" has no .SSS part, so it fails the first pattern and
     * matches the second. The third pattern has no zone letter but is still read as UTC.
     */
    public static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss",
    };

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getTime());
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also yields a JSON number's text, so numbers and numeric strings share one
        // path.
        String text = in.nextString();
        if (text.length() == 0) {
            return null;
        }
        try {
            return new Date(Long.parseLong(text));
        } catch (NumberFormatException ignored) {
        }
        for (String pattern : PATTERNS) {
            // A new formatter is made for each attempt, because SimpleDateFormat keeps mutable
            // state that must not be shared across threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        throw new JsonSyntaxException("Unparseable date: " + text);
    }
}
