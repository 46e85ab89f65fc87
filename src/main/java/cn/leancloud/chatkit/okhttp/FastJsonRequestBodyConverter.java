/*
 * Serializes any request object to JSON bytes with fastjson and wraps them in a UTF-8 JSON
 * RequestBody, using the serialize config and features only when they are set.
 */
package cn.leancloud.chatkit.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Fast Json 请求 转化
 */
@SuppressWarnings("ALL")
public class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

  /**
   * Content type sent with every body this converter builds.
   */
  public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

  public SerializeConfig serializeConfig;
  public SerializerFeature[] serializerFeatures;                //序列化特征


  /**
   * A null array passed to the varargs parameter stays null, which convert treats as having no
   * features.
   */
  public FastJsonRequestBodyConverter(SerializeConfig serializeConfig, SerializerFeature... features) {
    this.serializeConfig = serializeConfig;
    this.serializerFeatures = features;
  }


  @Override
  public RequestBody convert(T object) throws IOException {
    byte[] content;
    // The four branches call the overload that matches which settings are present, so a null
    // config or feature array is never handed to fastjson.
    if (serializeConfig != null) {
      if (serializerFeatures != null) {
        content = JSON.toJSONBytes(object, serializeConfig, serializerFeatures);
      } else {
        content = JSON.toJSONBytes(object, serializeConfig);
      }
    } else {
      if (serializerFeatures != null) {
        content = JSON.toJSONBytes(object, serializerFeatures);
      } else {
        content = JSON.toJSONBytes(object);
      }
    }
    // Wraps the bytes already in memory; the whole body is built before sending.
    return RequestBody.create(MEDIA_TYPE, content);
  }
}
