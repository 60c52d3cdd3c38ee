// Stand-in for the Smaato SOMA SDK (an ad service, not served here; the app names it
// net.galdelio.ad.api). Only the members the app calls. The SDK starts, but no ad ever fills.
package net.galdelio.ad.api.nativead;

/** A native ad's texts and images (never produced by the stand-in). */
public class SomaNativeResponse {
    private final String title;
    private final String desc;
    private final String clickActionText;
    private final ImageInfo iconInfo;
    private final ImageInfo imageInfo;

    public SomaNativeResponse(String title, String desc, String clickActionText, ImageInfo iconInfo, ImageInfo imageInfo) {
        this.title = title;
        this.desc = desc;
        this.clickActionText = clickActionText;
        this.iconInfo = iconInfo;
        this.imageInfo = imageInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getClickActionText() {
        return clickActionText;
    }

    public ImageInfo getIconInfo() {
        return iconInfo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public static class ImageInfo {
        private final String url;

        public ImageInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
