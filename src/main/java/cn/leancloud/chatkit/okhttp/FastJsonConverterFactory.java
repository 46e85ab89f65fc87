/*
 * Retrofit converter factory that builds fastjson converters for request and response bodies. Its
 * settings are public mutable fields with chained setters, and each converter receives the current
 * values when it is created, so changes reach only converters created afterwards. Both factory
 * methods accept every type.
 */
package cn.leancloud.chatkit.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Fast Json 转化工厂
 */
@SuppressWarnings("ALL")
public class FastJsonConverterFactory extends Converter.Factory {

  public static FastJsonConverterFactory create() {
    return new FastJsonConverterFactory();
  }


  /**
   * Defaults: fastjson's global parser config and default feature bits. features starts null, and
   * the response converter replaces that with an empty array.
   */
  public ParserConfig mParserConfig = ParserConfig.getGlobalInstance();
  public int featureValues = JSON.DEFAULT_PARSER_FEATURE;
  public Feature[] features;

  /**
   * Both start null, and the request converter then picks the toJSONBytes overload without them.
   */
  public SerializeConfig serializeConfig;                //序列化配置
  public SerializerFeature[] serializerFeatures;         //序列化特征


  /*
      生成 请求转化
   */
  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Returns a converter for every type without checking it, so for request bodies any converter
    // factory registered after this one is not reached.
    return new FastJsonRequestBodyConverter<>(serializeConfig, serializerFeatures);
  }

  /*
      生成 响应体转化
   */
  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    // Likewise accepts every response type; the target type is passed through so fastjson can
    // build generic types.
    return new FastJsonResponseBodyConverter<>(type, mParserConfig, featureValues, features);
  }

  public ParserConfig getParserConfig() {
    return mParserConfig;
  }

  public int getParserFeatureValues() {
    return featureValues;
  }

  public Feature[] getParserFeatures() {
    return features;
  }

  public SerializeConfig getSerializeConfig() {
    return serializeConfig;
  }

  public SerializerFeature[] getSerializerFeatures() {
    return serializerFeatures;
  }

  /**
   * Setters return this so settings can be chained after create().
   */
  public FastJsonConverterFactory setParserConfig(ParserConfig parserConfig) {
    this.mParserConfig = parserConfig;

    return this;
  }

  public FastJsonConverterFactory setParserFeatureValues(int featureValues) {
    this.featureValues = featureValues;
    return this;
  }

  public FastJsonConverterFactory setParserFeatures(Feature[] features) {
    this.features = features;
    return this;
  }

  public FastJsonConverterFactory setSerializeConfig(SerializeConfig serializeConfig) {
    this.serializeConfig = serializeConfig;
    return this;
  }

  public FastJsonConverterFactory setSerializerFeatures(SerializerFeature[] serializerFeatures) {
    this.serializerFeatures = serializerFeatures;
    return this;
  }


}
