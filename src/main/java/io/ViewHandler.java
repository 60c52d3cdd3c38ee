package io;

import android.view.View;

import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.BaseViewHandler;

/**
 * BaseViewHandler under the hook names that the ButterKnife-bound cards write: onBind() is its
 * bind() (where the card binds its views), setupViews() its setup(). onDestroy() unbinds first.
 */
public abstract class ViewHandler extends BaseViewHandler {

    public ViewHandler(View view) {
        super(view);
    }

    protected abstract void onBind();

    protected abstract void setupViews();

    @Override
    protected final void bind() {
        onBind();
    }

    @Override
    protected final void setup() {
        setupViews();
    }

    /** Releases what onBind() bound; subclasses that bind views override it. */
    public void onUnbind() {
    }

    @Override
    public void onDestroy() {
        onUnbind();
        super.onDestroy();
    }
}
