package unnamed;

import android.content.Context;

/**
 * Loader of the FAQ library: hands each FAQ text to the app before it is shown, so the app can
 * fill the placeholders of its own entries (see FaqStringReplacer).
 */
public abstract class ImageLoader {
    /**
     * @param key  key of the FAQ entry
     * @param text its text as loaded
     * @return the text to show
     */
    public abstract String replaceAllData(Context context, String key, String text);

    /** Result of load: the decoded image, or that it could not be had. */
    public interface Callback {
        void onSuccess(android.graphics.Bitmap bitmap);

        void onFailed();
    }

    /**
     * Loads an image from a URL into a Bitmap (Glide, on its threads; the callback comes on the
     * main thread). An icon is decoded at most ICON_SIZE pixels wide; an empty URL fails at once.
     */
    public static void load(Context context, String url, Callback callback, boolean icon) {
        if (callback == null) {
            return;
        }
        if (context == null || url == null || url.isEmpty()) {
            callback.onFailed();
            return;
        }
        com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> request =
                com.bumptech.glide.Glide.with(context.getApplicationContext()).asBitmap().load(url);
        if (icon) {
            request = request.override(ICON_SIZE, ICON_SIZE);
        }
        request.into(new com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>() {
            @Override
            public void onResourceReady(android.graphics.Bitmap resource,
                                        com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                callback.onFailed();
            }

            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
            }
        });
    }

    private static final int ICON_SIZE = 256;
}
