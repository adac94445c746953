/*
 * Wraps one object and forwards two unrelated callbacks to it: newEventSource casts it to a call
 * factory and passes it to EventSources.a, and onCommitContent casts it to a View and passes it to
 * InputConnectionCompat.a. Only the call that matches the object's runtime type works; the other
 * throws ClassCastException.
 */
package adapters;

import callbacks.Callback;

import providers.Provider;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.bytedance.sdk.djx.net.k3.Call;
import com.bytedance.sdk.djx.net.k3.Request;
import com.bytedance.sdk.djx.net.k3.sse.EventSource;
import com.bytedance.sdk.djx.net.k3.sse.EventSourceListener;
import com.bytedance.sdk.djx.net.k3.sse.EventSources;

public final class EventSourceAdapter implements EventSource.Factory, Provider,
  InputConnectionCompat.OnCommitContentListener, Callback {

  /**
   * Typed as Object so one adapter class can back either role.
   */
  public final Object target;

  public EventSourceAdapter(Object target) {
    this.target = target;
  }

  @Override
  public EventSource newEventSource(Request request, EventSourceListener eventSourceListener) {
    return EventSources.a((Call.Factory) this.target, request, eventSourceListener);
  }

  @Override
  public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags,
                                 Bundle opts) {
    return InputConnectionCompat.a((View) this.target, inputContentInfo,
      flags, opts);
  }
}
