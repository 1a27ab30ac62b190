/*
 * Supplies the button and LED icons, choosing an image folder by controller generation and caching
 * each loaded icon. A static initializer reads the generation from a system property and preloads
 * the four icons. Each public getter then goes through tryGetImage, which prefers the g5 folder
 * and falls back to g3. ImageLoader keeps a map keyed by file name only, so the first folder that
 * loads a name wins for the rest of the run. asResource turns an icon from these getters back into
 * a resource URL through its stored path.
 */
package com.ur.polyscope.pin.impl;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ButtonImageResource {
    /**
     * The true initializer only holds until the static block below runs, because field
     * initializers run first in textual order.
     */
    private static boolean isG5 = true;

    static {
        // Any value other than "g5", ignoring case, selects the g3 folder only; with the property
        // unset the default "g5" applies.
        isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");

        // Pre cache images.
        tryGetImage("rbs.gif");
        tryGetImage("gray_led.png");

        tryGetImage("rb.gif");
        tryGetImage("blue_led.png");
    }

    private ButtonImageResource() {

    }

    /**
     * A missing g5 resource makes Class.getResource return null, and ImageIO.read rejects a null
     * URL with IllegalArgumentException before anything is cached, so the g3 lookup then loads and
     * caches the icon instead.
     */
    private static Icon tryGetImage(String fileName) {
        try {
            if (isG5)
                return ImageLoader.getIconImage("/images/g5/", fileName);
        } catch (IllegalArgumentException ignored) {
        }
        return ImageLoader.getIconImage("/images/g3/", fileName);
    }

    @Key("rbs.gif")
    public static Icon rbs() {
        return tryGetImage("rbs.gif");
    }

    @Key("gray_led.png")
    public static Icon grayLed() {
        return tryGetImage("gray_led.png");
    }

    @Key("rb.gif")
    public static Icon rb() {
        return tryGetImage("rb.gif");
    }

    @Key("blue_led.png")
    public static Icon blueLed() {
        return tryGetImage("blue_led.png");
    }

    public static URL asResource(Icon iconFromImageResource) {
        // Throws ClassCastException for an Icon that is not an ImageIcon; for icons from this
        // class the description is an absolute path such as "/images/g5/rb.gif", resolved from the
        // classpath root.
        return ButtonImageResource.class.getResource(((ImageIcon)iconFromImageResource).getDescription());
    }

    private final static class ImageLoader {
        private final static HashMap<String, Icon> cachedIconResources = new HashMap<>();

        /**
         * Fetch an icon from the bundle from the given path and name
         *
         * @param path The full path to the image resource, without the resource name
         * @param resource The name of the resource
         *
         * @return the loaded static icon
         */
        static Icon getIconImage(String path, String resource) {
            // The key leaves out the folder, so a later call for "rb.gif" with the g3 path returns
            // the icon already cached from g5.
            if (!cachedIconResources.containsKey(resource)) {
                String resourcePath = path + resource;
                cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
            }

            return cachedIconResources.get(resource);
        }

        private static BufferedImage tryToLoadImage(String resource) {
            try {
                // The classpath resource is tried first; on IOException the same string is tried
                // as a file path, and null is returned if both fail.
                return ImageIO.read(ImageLoader.class.getResource(resource));
            }
            catch(IOException loadAsBundleResourceFailed) {
                Log.warning("Failed to load image as bundle resource", loadAsBundleResourceFailed);

                try {
                    return ImageIO.read(new File(resource));
                }
                catch(IOException loadAsFileFailed) {
                    Log.warning("Failed to load image as file '" + resource + "'.", loadAsFileFailed);

                    return null;
                }
            }
        }

        private static class ImageIconWrapper extends ImageIcon {
            private final String name;
            private final String fullName;

            ImageIconWrapper(String fullPathToResource, BufferedImage image) {
                super(image);

                // Keeps the text after the last slash, so "/images/g3/rb.gif" gives "rb.gif"; with
                // no slash, lastIndexOf gives -1 and the whole path is kept.
                name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                fullName = fullPathToResource;
            }

            @Override
            public String getDescription() {
                // Returns the full resource path so that asResource can resolve it again.
                return fullName;
            }

            @Override
            public String toString() {
                return "ImageIcon '" + name + "'";
            }
        }
    }
}
