package dormerix.game;

import dormerix.system.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * The game's texts. The file has a line a key, UTF-8: the key, then its text in
 * English, German, Spanish, Italian, French and Turkish, tab-separated.
 */
public final class TextBundle {
    private Hashtable texts = new Hashtable();

    /** Reads the texts of every language; language is the one asked for first, and must be there. */
    public static TextBundle load(String path, int language) {
        TextBundle bundle = new TextBundle();
        InputStream in = ResourceLoader.open(path);
        if (in == null) {
            Logger.log(16, new StringBuffer().append("No texts in ").append(path).toString());
            return bundle;
        }
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            do {
                c = reader.read();
                if (c == '\n' || c == -1) {
                    bundle.addEntry(line.toString(), language);
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            } while (c != -1);
            reader.close();
        } catch (IOException e) {
            Logger.log(16, new StringBuffer().append("Texts ").append(path).append(" loading error").toString());
        }
        return bundle;
    }

    private void addEntry(String line, int language) {
        String[] columns = new String[7];
        int count = 0;
        int start = 0;
        for (int i = 0; i <= line.length() && count < 7; i++) {
            if (i == line.length() || line.charAt(i) == '\t') {
                columns[count++] = line.substring(start, i);
                start = i + 1;
            }
        }
        if (count <= language + 1 || columns[0].length() == 0) {
            return;
        }
        String[] values = new String[count - 1];
        System.arraycopy(columns, 1, values, 0, count - 1);
        texts.put(columns[0], values);
    }

    /** The key's text in the language, or the key itself when it has none. */
    public String getText(int language, String key) {
        String[] values = (String[]) texts.get(key);
        if (values == null || language >= values.length) {
            return key;
        }
        return values[language];
    }
}
