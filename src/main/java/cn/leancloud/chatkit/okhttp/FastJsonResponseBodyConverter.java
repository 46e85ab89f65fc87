/*
 * Parses a response body into the requested type with fastjson, using the parser config and
 * feature bits from the factory, and always closes the body.
 */
package cn.leancloud.chatkit.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Fast Json 响应 转化
 */
@SuppressWarnings("ALL")
public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

  /**
   * Substituted when no parser features were given, so parseObject never receives null.
   */
  public static final Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];

  public Type mType;
  public ParserConfig config;
  public int featureValues;
  public Feature[] features;

  public FastJsonResponseBodyConverter(Type type, ParserConfig config, int values, Feature... parserFeatures) {
    this.mType = type;
    this.config = config;
    this.featureValues = values;
    this.features = parserFeatures;
  }


  @Override
  public T convert(ResponseBody value) throws IOException {
    // Reads the whole body into memory as a string before parsing; a parse error propagates as
    // fastjson's exception.
    try {
      return JSON.parseObject(value.string()
        , mType
        , config
        , featureValues
        , features != null ? features : EMPTY_SERIALIZER_FEATURES);
    } finally {
      // Runs even when parsing throws, so the body is closed on both paths.
      value.close();
    }
  }
}
