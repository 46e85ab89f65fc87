// Stand-in for the LeanCloud SDK: cn.leancloud.AVQuery, here only its CachePolicy enum, which the
// IM conversation queries accept. The in-process stand-in always answers from its own store, so the
// policy changes nothing.
package cn.leancloud;

public class AVQuery {

  public enum CachePolicy {
    CACHE_ELSE_NETWORK,
    CACHE_ONLY,
    CACHE_THEN_NETWORK,
    IGNORE_CACHE,
    NETWORK_ELSE_CACHE,
    NETWORK_ONLY
  }
}
