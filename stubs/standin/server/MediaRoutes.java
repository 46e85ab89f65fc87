// Stand-in for the app's backend servers (media): the Qiniu image host (upload tokens, the upload
// endpoint QnUploadUtils posts to, the stored files served back at host/key), the app version
// answer with its APK download, the emoji set (EmojiApi's emoticon.json, relative to
// Configs.EmojiUrl = baseUrl + "/emoji/", and the zip of its pictures) and the placeholder pictures
// that seed data names under /seed/.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MediaRoutes {
    /** Uploads go to FILES + bucket and are served from FILES + bucket + "/" + key. */
    static final String FILES = "/files/";

    private MediaRoutes() {
    }

    public static void register(final StandInServer s) {
        final Store store = s.store;

        s.route("POST", "/api/qiniu/token", req -> {
            String userId = req.requireUser();
            return uploadToken(s, userId, bucket(req), req.str("filename"));
        });

        // filenames: "[a.jpg, b.jpg]" (a list's toString, as the app sends it) or a JSON array.
        s.route("POST", "/api/qiniu/tokens", req -> {
            String userId = req.requireUser();
            String bucket = bucket(req);
            JsonArray list = new JsonArray();
            JsonElement names = req.body.get("filenames");
            if (names != null && names.isJsonArray()) {
                for (JsonElement e : names.getAsJsonArray()) {
                    list.add(uploadToken(s, userId, bucket, e.getAsString()));
                }
            } else if (names != null && !names.isJsonNull()) {
                String text = names.getAsString().trim();
                if (text.startsWith("[") && text.endsWith("]")) {
                    text = text.substring(1, text.length() - 1);
                }
                for (String name : text.split(",")) {
                    if (!name.trim().isEmpty()) {
                        list.add(uploadToken(s, userId, bucket, name.trim()));
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });

        // The upload (multipart token, key, file), as QnUploadUtils sends it to the token's host.
        s.rawRoute("POST", FILES, (req, ex) -> {
            String bucket = req.path.substring(FILES.length());
            Map<String, String> tokens = store.state("uploadTokens", HashMap::new);
            String token = req.form.get("token");
            String key = req.form.get("key");
            if (token == null || key == null || !(bucket + "/" + key).equals(tokens.get(token))) {
                StandInServer.answerJson(ex, 401, StandInServer.failure(401, "bad upload token"));
                return;
            }
            if (req.fileBytes == null) {
                StandInServer.answerJson(ex, 400, StandInServer.failure(400, "no file"));
                return;
            }
            tokens.remove(token);
            files(store).put(FILES + bucket + "/" + key, req.fileBytes);
            store.log("stored " + FILES + bucket + "/" + key + " (" + req.fileBytes.length + " bytes)");
            JsonObject out = new JsonObject();
            // Qiniu's default upload reply carries both "hash" and "key". This reply carries only
            // "key".
            out.addProperty("key", key);
            StandInServer.answerJson(ex, 200, out);
        });

        s.rawRoute("GET", FILES, (req, ex) -> {
            byte[] bytes = files(store).get(req.path);
            if (bytes == null) {
                StandInServer.answerJson(ex, 404, StandInServer.failure(404, "no such file"));
                return;
            }
            StandInServer.answer(ex, 200, contentType(req.path), bytes);
        });

        s.route("GET", "/api/app/version", req -> {
            String platform = req.str("platform");
            JsonObject versions = store.seed.getAsJsonObject("version");
            if (platform == null || !versions.has(platform)) {
                throw new ApiError(404, "没有该平台的版本");
            }
            JsonObject v = versions.getAsJsonObject(platform);
            JsonObject out = new JsonObject();
            out.addProperty("version", v.get("version").getAsString());
            out.addProperty("minVersion", v.get("minVersion").getAsString());
            out.addProperty("desc", v.get("desc").getAsString());
            out.addProperty("download", s.baseUrl() + "/app/" + platform + "-" + v.get("version").getAsString() + ".apk");
            return out;
        });

        // The APK of the version above: an archive naming the version it stands for (no real
        // build of another version exists here).
        s.rawRoute("GET", "/app/", (req, ex) -> {
            String name = req.path.substring("/app/".length());
            JsonObject versions = store.seed.getAsJsonObject("version");
            for (String platform : versions.keySet()) {
                String version = versions.getAsJsonObject(platform).get("version").getAsString();
                if (name.equals(platform + "-" + version + ".apk")) {
                    Map<String, byte[]> entries = new HashMap<>();
                    entries.put("META-INF/MANIFEST.MF", ("Manifest-Version: 1.0\r\nImplementation-Version: "
                            + version + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    StandInServer.answer(ex, 200, "application/vnd.android.package-archive", zip(entries));
                    return;
                }
            }
            StandInServer.answerJson(ex, 404, StandInServer.failure(404, "no such version"));
        });

        // EmojiApi.getEmoticon: EmojiEntity itself, without the envelope.
        s.rawRoute("GET", "/emoji/emoticon.json", (req, ex) -> {
            JsonObject emoji = store.seed.getAsJsonObject("emoji");
            int version = emoji.get("version").getAsInt();
            JsonObject out = new JsonObject();
            out.addProperty("version", version);
            out.addProperty("url", s.baseUrl() + "/emoji/emoji-" + version + ".zip");
            JsonArray list = new JsonArray();
            for (JsonElement e : emoji.getAsJsonArray("packs")) {
                JsonObject pack = e.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.addProperty("title", pack.get("title").getAsString());
                bean.addProperty("path", pack.get("path").getAsString());
                bean.addProperty("icon", s.baseUrl() + "/emoji/icon/" + pack.get("path").getAsString() + ".png");
                list.add(bean);
            }
            out.add("list", list);
            StandInServer.answerJson(ex, 200, out);
        });

        // The emoji archive: one folder per pack (its path), one picture per emoji, named after it.
        s.rawRoute("GET", "/emoji/emoji-", (req, ex) -> {
            JsonObject emoji = store.seed.getAsJsonObject("emoji");
            if (!req.path.equals("/emoji/emoji-" + emoji.get("version").getAsInt() + ".zip")) {
                StandInServer.answerJson(ex, 404, StandInServer.failure(404, "no such emoji version"));
                return;
            }
            Map<String, byte[]> entries = new LinkedHashMap<>();
            for (JsonElement e : emoji.getAsJsonArray("packs")) {
                JsonObject pack = e.getAsJsonObject();
                for (JsonElement f : pack.getAsJsonArray("emojis")) {
                    JsonObject face = f.getAsJsonObject();
                    entries.put(pack.get("path").getAsString() + "/" + face.get("name").getAsString() + ".png",
                            png(64, 64, color(face.get("color").getAsString()), true));
                }
            }
            StandInServer.answer(ex, 200, "application/zip", zip(entries));
        });

        s.rawRoute("GET", "/emoji/icon/", (req, ex) -> {
            String path = req.path.substring("/emoji/icon/".length()).replaceFirst("\\.png$", "");
            for (JsonElement e : store.seed.getAsJsonObject("emoji").getAsJsonArray("packs")) {
                JsonObject pack = e.getAsJsonObject();
                if (pack.get("path").getAsString().equals(path)) {
                    StandInServer.answer(ex, 200, "image/png", png(48, 48, color(pack.get("color").getAsString()), true));
                    return;
                }
            }
            StandInServer.answerJson(ex, 404, StandInServer.failure(404, "no such emoji pack"));
        });

        // Placeholder pictures named by seed data (avatars and the like): a solid square whose
        // colour follows from the name.
        s.rawRoute("GET", "/seed/", (req, ex) -> {
            int rgb = req.path.hashCode() & 0x7f7f7f | 0x404040;
            StandInServer.answer(ex, 200, "image/png", png(128, 128, rgb, false));
        });
    }

    static Map<String, byte[]> files(Store store) {
        return store.state("files", HashMap::new);
    }

    private static String bucket(Request req) {
        String bucket = req.str("bucket");
        return bucket == null || bucket.isEmpty() ? "images" : bucket;
    }

    /** A token for one upload: host names this server's bucket, key is new and keeps the extension. */
    static JsonObject uploadToken(StandInServer s, String userId, String bucket, String filename) {
        String ext = "";
        if (filename != null && filename.lastIndexOf('.') >= 0) {
            ext = filename.substring(filename.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        }
        String key = userId + "/" + s.store.newId() + ext;
        // Qiniu's real upload token is a signed string built from an access key, a signature and
        // an encoded upload policy, and it can be used again until its deadline. Here the token is
        // two fresh store ids joined together. It means nothing by itself and is checked only
        // against the "uploadTokens" map. The upload route removes it after one successful upload.
        String token = s.store.newId() + s.store.newId();
        Map<String, String> tokens = s.store.state("uploadTokens", HashMap::new);
        tokens.put(token, bucket + "/" + key);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("host", s.baseUrl() + FILES + bucket);
        out.addProperty("key", key);
        return out;
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".gif")) {
            return "image/gif";
        } else if (p.endsWith(".mp4")) {
            return "video/mp4";
        } else if (p.endsWith(".aac") || p.endsWith(".m4a")) {
            return "audio/aac";
        } else if (p.endsWith(".amr")) {
            return "audio/amr";
        } else if (p.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    static int color(String hex) {
        return Integer.parseInt(hex.replace("#", ""), 16) & 0xffffff;
    }

    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A PNG of one colour: a filled square, or a filled circle on transparency. */
    static byte[] png(int width, int height, int rgb, boolean circle) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double cx = (width - 1) / 2.0, cy = (height - 1) / 2.0, r = Math.min(width, height) / 2.0;
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                boolean inside = !circle || (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r;
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
                raw.write(inside ? 0xff : 0);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(Deflater.BEST_COMPRESSION))) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 6, 0, 0, 0}); // 8 bits, RGBA, deflate, no filter set, no interlace
        chunk(data, "IHDR", ihdr.toByteArray());
        chunk(data, "IDAT", idat.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
