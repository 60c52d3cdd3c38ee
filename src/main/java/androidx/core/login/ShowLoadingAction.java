/*
 * Zero-argument Kotlin function that LoginManager passes to non-Google presenters; invoking it
 * shows LoginManager's loading dialog through its static bridge and returns Unit.
 */
package androidx.core.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowLoadingAction extends Lambda implements Function0 {

  public static final ShowLoadingAction instance = new ShowLoadingAction();

  ShowLoadingAction() {
    super(0);
  }

  public final void showLoading() {
    LoginManager.access$showLoading(LoginManager.instance);
  }

  @Override
  public Object invoke() {
    showLoading();
    return Unit.INSTANCE;
  }
}
