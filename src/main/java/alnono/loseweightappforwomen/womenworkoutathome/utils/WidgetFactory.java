/*
 * A single shared factory that builds a new DefaultActionPlayer for the given context and returns
 * it typed as ActionPlayer2.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetFactory {

  public static final WidgetFactory instance = new WidgetFactory();

  private WidgetFactory() {
  }

  public final com.cytevex.widget.ActionPlayer2 createWidget(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");

    return new com.cytevex.widget.DefaultActionPlayer(context);
  }
}
