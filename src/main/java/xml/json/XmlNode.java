package xml.json;

import java.lang.StringBuilder;

import java.util.ArrayList;

/**
 * A node of the parsed XML tree: an element or an attribute.
 */
public final class XmlNode {
    /**
     * Stays null until setContent receives text with at least one character other than a space or
     * '\n'.
     */
    public String content;
    public ArrayList<XmlNode>
        children = new ArrayList<>();
    public String path;
    public String tag;

    public XmlNode(String path, String name) {
        this.path = path;
        this.tag = name;
    }

    /**
     * Stores the given text only if it holds something besides spaces and line breaks.
     */
    public final void
    setContent(String filtered) {
        boolean hasContent = false;

        if (null != filtered) {
            for (int i = 0; i < filtered.length(); i++) {
                char c = filtered.charAt(i);
                // Only ' ' and '\n' count as blank. Text such as "\t" or "\r\n" is stored as is.
                if (c != ' ' && c != '\n') {
                    hasContent = true;
                    break;
                }
            }
        }

        if (hasContent) {
            // Blank text leaves earlier content in place rather than clearing it.
            this.content = filtered;
        }
    }

    @Override
    public final String
        toString() { return new StringBuilder("Tag: ").append(tag).append(", ").append(children.size()).append(" children, Content: ").append(content).toString(); }
}
