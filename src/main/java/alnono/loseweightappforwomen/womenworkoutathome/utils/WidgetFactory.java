package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.Context;

import unnamed.yn0;

public final class WidgetFactory {

  public static final WidgetFactory instance = new WidgetFactory();

  private WidgetFactory() {
  }

  /**
   * Every call returns a new DefaultActionPlayer, typed as ActionPlayer2. Nothing is cached.
   */
  public final com.cytevex.widget.ActionPlayer2 createWidget(Context context) {
    yn0.e(context, "context");

    return new com.cytevex.widget.DefaultActionPlayer(context);
  }
}
