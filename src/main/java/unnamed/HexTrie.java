/*
 * Builds a lookup tree from text lines of the form "key value" and reads it back through getChild,
 * getNext and getValue. loadTrie turns each character of a key into an uppercase hex code and
 * descends through alternating levels: a child node keyed by that code, then the node held in its
 * value field, which holds the children for the following character. The node for the last
 * character keeps the line's second token in its next field. loadSimpleMapping instead stores each
 * key unchanged as a one-level child, and loadFromFile feeds loadTrie from the path in
 * ConfigHolder2.label.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * 读取16进制字符文件
 */
public class HexTrie {
    private Hashtable<String, HexTrie> children = new Hashtable<String, HexTrie>();
    /**
     * Text result for a complete key, read through getValue.
     */
    private String next;
    /**
     * Next level of the tree, holding the children keyed by the following character; read through
     * getNext and written by setNext.
     */
    private HexTrie value;

    public synchronized void loadSimpleMapping(InputStream fi) throws IOException {
        InputStreamReader input = null;
        BufferedReader bufRead = null;
        try {
            input = new InputStreamReader(fi);
            bufRead = new BufferedReader(input);
            String line;
            while ((line = bufRead.readLine()) != null) {
                String[] lines = line.split(" ");
                // Lines that do not split into exactly two tokens on single spaces are skipped,
                // for example blank lines or "a  b" with two spaces.
                if (lines.length != 2) continue;
                String key = lines[0];
                String nextHex = lines[1];
                HexTrie node = new HexTrie();
                node.next = nextHex;
                // Keys are stored as read, not hex-encoded, and a repeated key replaces the
                // earlier node.
                this.putChild(key, node);
            }
        } finally {
            if (input != null) {
                input.close();
            }
            if (bufRead != null) {
                bufRead.close();
            }
        }
    }

    public synchronized void loadTrie(InputStream fi) throws IOException {
        InputStreamReader input = null;
        BufferedReader bufRead = null;
        try {
            input = new InputStreamReader(fi);
            bufRead = new BufferedReader(input);
            String line;
            while ((line = bufRead.readLine()) != null) {
                String[] lines = line.split(" ");
                if (lines.length != 2) continue;
                String key = lines[0];
                String value = lines[1];
                char[] keyChar = key.toCharArray();
                HexTrie fs = this;
                for (int j = 0; j < keyChar.length; j++) {
                    int h = keyChar[j];
                    // For example 'a' (code 97) becomes "61" and 'é' (code 233) becomes "E9".
                    String keyHex = Integer.toHexString(h).toUpperCase();
                    HexTrie hexTrie;
                    if ((hexTrie = fs.getChild(keyHex)) == null) {
                        fs.putChild(keyHex, new HexTrie());
                        hexTrie = fs.getChild(keyHex);
                    }
                    fs = hexTrie;
                    HexTrie fsn = fs.getNext();
                    if (fsn == null) {
                        // Worked case for key "ab" with value X: 'a' creates child "61" and, not
                        // being last, a new next node that already holds child "62"; on 'b' that
                        // child is found, and since it is last it gets next = X. A repeated key
                        // overwrites the stored value.
                        if (keyChar.length - 1 == j) {
                            fs.next = value;
                            break;
                        } else {
                            fsn = new HexTrie();
                            fs.setNext(fsn);
                            fsn.putChild(Integer.toHexString(keyChar[j + 1]).toUpperCase(), new HexTrie());
                        }
                    } else {
                        if (keyChar.length - 1 == j) {
                            fs.next = value;
                            break;
                        }
                    }
                    fs = fsn;
                }
            }
        } finally {
            if (input != null) {
                input.close();
            }
            if (bufRead != null) {
                bufRead.close();
            }
        }
    }

    public void loadFromFile() throws IOException {
        // Nothing is loaded, and no error is raised, when the path is null or no file exists
        // there.
        String path = ConfigHolder2.label;
        if (path != null) {
            File file = new File(path);

            if (file.exists()) {
                FileInputStream fi = new FileInputStream(file);
                loadTrie(fi);
            }
        }
    }

    public HexTrie getChild(String key) {
        return children.get(key);
    }

    public HexTrie getNext() {
        return this.value;
    }

    public String getValue() {
        return this.next;
    }

    public void putChild(String key, HexTrie hexTrie) {
        children.put(key, hexTrie);
    }

    public void setNext(HexTrie f) {
        this.value = f;
    }

}
