package dormerix.system;

import java.io.InputStream;

/** Opens the resources packed in the MIDlet suite's jar. */
public final class ResourceLoader {
    /** The resource at path, or null when the suite has none. */
    public static InputStream open(String path) {
        return ResourceLoader.class.getResourceAsStream(path);
    }
}
