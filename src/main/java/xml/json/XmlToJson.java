package xml.json;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Converts an XML string to a JSONObject.
 *
 * Value types are set per element path, such as:
 * /result/video/hits (Integer.class)
 * Values without a type are put as strings.
 *
 * Elements that must always become arrays are set by path,
 * in the same format: /result/banners/collection,
 * or by patterns matched against the path.
 */
public final class XmlToJson {
    public JSONObject json;
    public HashSet<Pattern> forceArrayPatterns = new HashSet<>();
    /**
     * forceArrayNames has no initial set here. All six collections are replaced from the Builder
     * in the constructor.
     */
    public HashSet<String> forceArrayNames, ignoredAttributes = new HashSet<>(), ignoredElements = new HashSet<>();
    public StringReader reader;
    public HashMap<String, Class> types;
    public HashMap<String, String> attributeRenames, elementRenames;
    public String charset;

    public XmlToJson(
            Builder builder
    ) {
        this.reader          = builder.reader;
        // The charset is used only when reader is null. The Builder constructor always creates a
        // reader.
        this.charset         = "utf-8";
        this.forceArrayNames = builder.forceArrayNames;
        this.forceArrayPatterns = builder.forceArrayPatterns;
        this.attributeRenames = builder.attributeRenames;
        this.elementRenames   = builder.elementRenames;
        this.types           = builder.types;
        this.ignoredAttributes = builder.ignoredAttributes;
        this.ignoredElements   = builder.ignoredElements;
        // Parse and IO errors are printed and swallowed. json then stays null, and toString
        // returns null.
        try {

            // The root has an empty path, so top-level element paths start with "/", e.g.
            // "/result".
            XmlNode root = new XmlNode("", "xml");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces off, a prefixed tag keeps its prefix in names and paths, e.g.
            // "/a:b".
            factory.setNamespaceAware(false);

            XmlPullParser xpp = factory.newPullParser();
            if (reader != null) {
                try {
                    xpp.setInput(reader);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    xpp.setInput(null, charset);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            }

            int eventType = xpp.getEventType();
            // Advance to the start of the document
            while (eventType != XmlPullParser.START_DOCUMENT) {
                eventType = xpp.next();
            }

            // The root level reads until END_DOCUMENT. Nested levels return at their own END_TAG.
            parseChildren(root, xpp);

            if (reader != null) {
                reader.close();
            }
            // Build JSON from XmlNode tree
            json = toJson(root);
        } catch (XmlPullParserException | IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a {@link JSONObject} representation of the given {@param xmlNode}
     *
     * @param xmlNode
     *  The Xml node object to from which the JSONObject is created.
     * @return The {@link JSONObject} created, or null on a JSON error
     */
    public final JSONObject toJson(
            XmlNode xmlNode
    ) {
        JSONObject json = new JSONObject();

        if (xmlNode.content != null) {
            // Put xmlNode's content inside the json
            // If there is a field rename on the path, use the new field, else use "content"
            String newPath = xmlNode.path;
            // Text of a node that also has children goes under "content" unless elementRenames has
            // this node's path. For example, <a x="1">hi</a> gives {"a":{"x":"1","content":"hi"}}.
            String newPathLast = elementRenames.get(newPath);
            putTyped(newPath, json, newPathLast == null ? "content" : newPathLast, xmlNode.content);
        }
        try {

            // Get children by their names
            HashMap< String,
                    ArrayList<XmlNode>
                    > namesMap = new HashMap<>();
            String name;

            ArrayList<XmlNode> children;
            for (XmlNode gn: xmlNode.children) {
                // Get group names and their items
                name = gn.tag;
                // Attributes are children too, so an attribute and a child element with the same
                // tag fall into one group.
                children = namesMap.get(name);
                if (children == null) {
                    children = new ArrayList<>();
                    namesMap.put(name, children);
                }
                children.add(gn);
            }
            boolean forceArray;
            XmlNode child;
            JSONArray narray;
            JSONObject jObj;
            for (ArrayList<XmlNode> values: namesMap.values()) {
                // Two or more siblings with one tag always become an array. A lone one becomes an
                // array only if forced by name or pattern.
                if (values.size() == 1) {
                    child = values.get(0);
                    String childPath = child.path;
                    // Decide if the group of children should be an
                    // array or a lone object
                    forceArray = forceArrayNames.contains(childPath);
                    if (!forceArray) {
                        for (Pattern p : forceArrayPatterns) {
                            // find() matches anywhere in the path. An unanchored pattern "banners"
                            // therefore also matches "/result/banners/collection" and deeper
                            // paths.
                            if (p.matcher(childPath).find()) {
                                forceArray = true;
                                break;
                            }
                        }
                    }
                    if (forceArray) {
                        narray = new JSONArray();
                        narray.put(toJson(child));
                        json.put(child.tag, narray);
                    } else {
                        if (child.children.size() > 0) {
                            jObj = toJson(child);
                            json.put(child.tag, jObj);
                        } else {
                            // A lone childless node becomes a scalar. An empty element with no
                            // attributes gives "" when untyped.
                            putTyped(child.path, json, child.tag, child.content);
                        }
                    }
                } else {
                    narray = new JSONArray();
                    for (XmlNode gn : values) {
                        narray.put(toJson(gn));
                    }
                    json.put(values.get(0).tag, narray);
                }
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any JSONException while building this node makes the whole object null for the caller.
        return null;
    }

    /**
     * Put a value in a JSONObject, with given key and path. If the path has a type in the
     * types map, then the given value is converted to that datatype and then put in
     * the JSONObject.
     *
     * @param path
     *  The path of the value to be put in the JSONObject. This is used to look up
     *  the datatype in the types map
     * @param json
     *  The JSONObject in which the key-value pair has to be put.
     * @param key
     *  The key in the JSONObject where the value has to be put.
     * @param value
     *  The value
     */
    public final void putTyped(String path, JSONObject json, String key, String value) {
        try {
            Class type = types.get(path);
            if (type == null) {
                // Untyped null content is written as "".
                json.put(key, value == null ? "" : value);
            } else {
                if (type == Integer.class) {
                    try {
                        // Integer.parseInt throws NumberFormatException on null, so null, "12a" or
                        // "3.5" all give 0. Long behaves the same way.
                        json.put(key, Integer.valueOf(Integer.parseInt(value)));
                    } catch (NumberFormatException ne) {
                        json.put(key, 0);
                    }
                } else if (type == Long.class) {
                    try {
                        json.put(key, Long.valueOf(Long.parseLong(value)));
                    } catch (NumberFormatException ne) {
                        json.put(key, 0L);
                    }
                } else if (type == Double.class) {
                    try {
                        json.put(key, Double.valueOf(Double.parseDouble(value)));
                    } catch (NumberFormatException ne) {
                        json.put(key, 0.0);
                    }
                } else if (type == Boolean.class) {
                    // Only "true", in any case, gives true. Null and any other text give false.
                    if (value == null)
                        json.put(key, false);
                    else if (value.equalsIgnoreCase("true"))
                        json.put(key, true);
                    else if (value.equalsIgnoreCase("false"))
                        json.put(key, false);
                    else
                        json.put(key, false);
                }
            }
        } catch (JSONException je) {
            // The value is skipped
        }
    }

    /**
     * Parse the children of the given XmlNode xmlNode from the xpp object.
     *
     * @param xmlNode
     *  The XmlNode to be parsed
     * @param xpp
     *  The XmlPullParser object used to parse the children of the given XmlNode object
     */
    public final void parseChildren(XmlNode xmlNode, XmlPullParser xpp) {
        try {
            XmlNode xmlNodeChild;
            String attrValue, tagName, xpath;
            int eventType, attrCount;
            inner:
            do {
                eventType = xpp.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Get event name
                        tagName = xpp.getName();
                        // Get path for the tag
                        xpath = xmlNode.path + "/" + tagName;
                        // Add tag if not ignored
                        boolean ignoredElement = ignoredElements.contains(xpath);
                        // An ignored element is still built and parsed, though not attached. Its
                        // subtree is consumed so the parser stays aligned with its END_TAG.
                        xmlNodeChild = new XmlNode(xpath, tagName);
                        if(!ignoredElement) {
                            xmlNode.children.add(xmlNodeChild);
                        }

                        attrCount = xpp.getAttributeCount();
                        for (int i = 0; i < attrCount; i++) {
                            // Add attribute with path tag/attrName and its value
                            String attrName = xpp.getAttributeName(i);
                            attrValue = xpp.getAttributeValue(i);
                            // Set xpath to be parent path + parent tag + "/" + attribute name. Will be used
                            // for renaming, ignoring attributes
                            String xmlAttrPath = xmlNode.path + "/" + xmlNodeChild.tag + "/" + attrName;
                            if (!ignoredAttributes.contains(xmlAttrPath)) {
                                // Get new attribute name, if any exists
                                String newAttrName = attributeRenames.get(xmlAttrPath);
                                newAttrName = newAttrName == null ? attrName : newAttrName;
                                XmlNode attrNode = new XmlNode(xmlAttrPath, newAttrName);
                                // A blank attribute value leaves content null, which putTyped
                                // later writes as "" when untyped.
                                attrNode.setContent(attrValue);
                                xmlNodeChild.children.add(attrNode);
                            }
                        }
                        // The recursion returns after this child's END_TAG, so the loop goes on
                        // with the next sibling.
                        parseChildren(xmlNodeChild, xpp);
                        break;
                    case XmlPullParser.TEXT:
                        String text1 = xpp.getText();
                        // Each non-blank TEXT event replaces earlier content. For "a<b/>c" the
                        // parent keeps only "c".
                        xmlNode.setContent(text1);
                        break;
                    case XmlPullParser.END_TAG:
                        break inner;
                    case XmlPullParser.END_DOCUMENT:
                        break inner;
                }
            } while (eventType != XmlPullParser.END_DOCUMENT);
            return;
        } catch (XmlPullParserException | IOException | NullPointerException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final String
    toString() { return null != json ? json.toString() : null; }

    public static final class Builder {
        public StringReader reader;
        public HashMap<String, Class> types = new HashMap<>();
        public HashSet<Pattern> forceArrayPatterns = new HashSet<>();
        public HashSet<String> forceArrayNames = new HashSet<>();
        public HashSet<String> ignoredAttributes = new HashSet<>();
        public HashSet<String> ignoredElements = new HashSet<>();
        public HashMap<String, String> attributeRenames = new HashMap<>();
        public HashMap<String, String> elementRenames = new HashMap<>();

        public
        Builder(@NonNull String instream) {
            // A null string throws NullPointerException from StringReader.
            this.reader = new StringReader(instream);
        }

        public final XmlToJson
        build() { return new XmlToJson(this); }
    }
}
