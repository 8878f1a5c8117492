/*
 * Wraps Universal Image Loader's singleton with three ways to show a URL in an ImageView: the
 * loader's global defaults, a fading-in placeholder set, and an icon set without a placeholder.
 * The two option sets are built once in the private constructor of a lazily created singleton, so
 * every caller shares them. The loader must already be initialised with its configuration before
 * any display call.
 */
package com.telnotix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Shows network images through Universal Image Loader, which TelnoTixApplication configures
 * (default_image while loading, for an empty address and on failure).
 */
public class ImageLoaderHelper {

    /** displayImageWithType kinds: a quick-entry icon and a help-row icon (9001 is an advertisement). */
    static final int TYPE_ICON = 9000;
    static final int TYPE_LIST_ICON = 9002;

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * building two instances.
     */
    private static ImageLoaderHelper instance;

    private final DisplayImageOptions fadeInOptions;
    private final DisplayImageOptions iconOptions;

    private ImageLoaderHelper() {
        // The fade lasts 300 ms, and the placeholder covers loading, an empty address and failure,
        // so the view is never left blank.
        fadeInOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // resetViewBeforeLoading clears the image a recycled row still holds, so a reused list row
        // never shows the previous item's icon while the new one loads.
        iconOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    public static synchronized ImageLoaderHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }

    /** Shows the image with the application's default options. */
    public void displayImage(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    /** Shows the image fading in over the placeholder (logos, goods thumbnails in lists). */
    public void displayImage2(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, fadeInOptions);
    }

    /** Icons (TYPE_ICON, TYPE_LIST_ICON) show no placeholder; other kinds use the defaults. */
    public void displayImageWithType(ImageView view, String url, int type) {
        if (type == TYPE_ICON || type == TYPE_LIST_ICON) {
            ImageLoader.getInstance().displayImage(url, view, iconOptions);
        } else {
            ImageLoader.getInstance().displayImage(url, view);
        }
    }

    /** The login background LoginBgDownloader saved, or null when there is none. */
    public static Bitmap loadLoginBackground() {
        // decodeFile returns null when the file is missing or can't be decoded. The directory
        // constant is joined straight to the name, with no separator added.
        return BitmapFactory.decodeFile(LoginBgDownloader.LOGIN_BACKGROUND_DIR + "loginbg.jpg");
    }
}
