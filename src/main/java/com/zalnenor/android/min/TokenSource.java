/*
 * Issues numbered tokens. Each new token makes every older one stop being current, because a token
 * is current only while its number equals the latest counter value and the base class also agrees.
 */
package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicInteger;

public final class TokenSource {

  public final AtomicInteger counter = new AtomicInteger(0);

  public final synchronized Token nextToken() {
    return new Token(counter.incrementAndGet());
  }

  public final class Token extends BaseToken {

    public int sequence;

    public Token(int sequence) {
      super(null);
      this.sequence = sequence;
    }

    @Override
    public final boolean isCurrent() {
      return sequence == counter.get() && super.isCurrent();
    }
  }
}
