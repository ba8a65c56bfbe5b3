/*
 * Callback contract for a request: it supplies parameters and receives the response, an error or a
 * finish signal.
 */
package com.ralnenix.karaoke.pivot;

import com.ralnenix.karaoke.utils.JsonWrapper;

public interface ActionListener {
  void onResponse(Object data, String rawJson);

  JsonWrapper createParams();

  void onError2(String message);

  void onFinish();

  JsonWrapper createEmptyParams();
}
