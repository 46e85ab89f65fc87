package cn.belrovio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

/** The update rule of the version check, and the JSON bodies that the server reads. */
public class UpdateAndBodyTest {

    @Test
    public void anUpdateIsDueOnlyWhenTheServerVersionIsNewer() {
        assertTrue(UpdateUtils.isUpdate("1.2.10".split("\\."), "1.2.9".split("\\.")));
        assertTrue(UpdateUtils.isUpdate("2.0".split("\\."), "1.9.9".split("\\.")));
        assertFalse(UpdateUtils.isUpdate("1.2".split("\\."), "1.2.0".split("\\.")));
        assertFalse(UpdateUtils.isUpdate("1.2.0".split("\\."), "1.10.0".split("\\.")));
        assertTrue(UpdateUtils.isUpdate("1.2.0.1".split("\\."), "1.2".split("\\.")));
    }

    @Test
    public void theBodyIsJsonOfTheMapWithoutEmptyValues() throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("phone", "13800000009");
        map.put("gender", 2);
        map.put("avatar", null);
        RequestBody body = JsonFormatUtils.getJson(map);

        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        JsonObject json = JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
        assertEquals("13800000009", json.get("phone").getAsString());
        assertEquals(2, json.get("gender").getAsInt());
        assertFalse(json.has("avatar"));
    }
}
