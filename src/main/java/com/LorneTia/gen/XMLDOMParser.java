package com.LorneTia.gen;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the small XML push messages (a data element with message, versionCode, ... children).
 */
public class XMLDOMParser {

    /** The parsed document, or null when the stream is not well-formed XML. */
    public Document getDocument(InputStream inputStream) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Text of the first child element called name, or "" when there is none. */
    public String getValue(Element item, String name) {
        NodeList nodes = item.getElementsByTagName(name);
        Node node = nodes.getLength() == 0 ? null : nodes.item(0);
        return node == null || node.getTextContent() == null ? "" : node.getTextContent();
    }
}
