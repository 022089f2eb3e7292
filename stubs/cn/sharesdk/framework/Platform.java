package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (a social share service, not served): one share target.
 * share() keeps the parameters it is given and reports the share as complete to the
 * listener; it reaches no real service.
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener platformActionListener;
    private ShareParams shared;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    /**
     * The parameters of the last share, or null.
     */
    public ShareParams getShared() {
        return shared;
    }

    public void share(ShareParams params) {
        shared = params;
        if (platformActionListener != null) {
            platformActionListener.onComplete(this, ACTION_SHARE, new java.util.HashMap<String, Object>());
        }
    }

    /**
     * What to share: a title, text, link and image, and the kind of share.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private android.graphics.Bitmap imageData;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public android.graphics.Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(android.graphics.Bitmap imageData) {
            this.imageData = imageData;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
