/*
 * Converts HTTP headers between forms: HttpHeaders into a flat name-to-string map, and either a
 * flat map or HttpHeaders into protobuf HttpHeadersValue entries keyed by name. Entries whose
 * header name is null are skipped in every method.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;

import com.zalnenor.proto.Models$HttpHeadersValue;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SessionIds {
  /**
   * Each header with its values joined by ", ", as HTTP combines repeated headers.
   */
  public static HashMap<String, String> of(HttpHeaders headers) {
    HashMap<String, String> ids = new HashMap<>();
    for (Map.Entry<String, List<String>> entry : headers.headerMap.entrySet()) {
      if (entry.getKey() != null) {
        // For example the values ["a", "b"] become "a, b", and an empty value list gives an empty
        // string.
        ids.put(entry.getKey(), TextUtils.join(", ", entry.getValue()));
      }
    }
    return ids;
  }

  public static HashMap<String, Models$HttpHeadersValue> toHttpHeaders(Map<String, String> map) {
    HashMap<String, Models$HttpHeadersValue> httpHeaders = new HashMap<>();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      if (entry.getKey() == null) {
        continue;
      }
      Models$HttpHeadersValue.Builder builder;
      String name = entry.getKey();
      Set<String> singleton = Collections.singleton(entry.getValue());
      // If the name already has a message, its values are kept and the new value is appended, so
      // each name still maps to one message.
      if (httpHeaders.containsKey(name)) {
        builder = Models$HttpHeadersValue.newBuilder(httpHeaders.get(name));
      } else {
        builder = Models$HttpHeadersValue.newBuilder();
      }
      builder.addAllValues(singleton);
      httpHeaders.put(name, builder.build());
    }
    return httpHeaders;
  }

  public static HashMap<String, Models$HttpHeadersValue> toHttpHeaders(HttpHeaders session) {
    HashMap<String, Models$HttpHeadersValue> httpHeaders = new HashMap<>();
    for (Map.Entry<String, List<String>> entry : session.headerMap.entrySet()) {
      if (entry.getKey() == null) {
        continue;
      }
      Models$HttpHeadersValue.Builder builder;
      String name = entry.getKey();
      Collection<String> values = entry.getValue();
      if (httpHeaders.containsKey(name)) {
        builder = Models$HttpHeadersValue.newBuilder(httpHeaders.get(name));
      } else {
        builder = Models$HttpHeadersValue.newBuilder();
      }
      // All values of a header go into one message in list order.
      builder.addAllValues(values);
      httpHeaders.put(name, builder.build());
    }
    return httpHeaders;
  }
}
