/*
 * Produces the UNIVERSALADID macro. Each id becomes "type value", and the parts are joined with
 * commas and no spaces, so ids (x, 1) and (y, 2) give "x 1,y 2". An empty collection gives null.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Iterator;

public final class UniversalAdIdValue implements Macro {
  public final Collection<Companion> ids;

  public UniversalAdIdValue(Collection<Companion> ids) {
    this.ids = ids;
  }

  @Override
  public final String getValue() {
    if (ids.isEmpty()) {
      return null;
    }

    StringBuilder sb = new StringBuilder();

    Iterator<Companion> it = ids.iterator();

    while (it.hasNext()) {
      Companion next = it.next();
      sb.append(String.format("%s %s", next.type, next.value));
      if (it.hasNext()) {
        sb.append(",");
      }
    }

    return sb.toString();
  }

  @Override
  public final String getName() {
    return "UNIVERSALADID";
  }
}
