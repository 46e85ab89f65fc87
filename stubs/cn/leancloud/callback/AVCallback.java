// Stand-in for the LeanCloud SDK: cn.leancloud.callback.AVCallback, a generic result callback.
// Subclasses implement internalDone0; whoever produces the result calls internalDone (or
// internalDone0) with the value or the error.
package cn.leancloud.callback;

import cn.leancloud.AVException;

public abstract class AVCallback<T> {

  public void internalDone(T t, AVException e) {
    internalDone0(t, e);
  }

  public abstract void internalDone0(T t, AVException e);
}
