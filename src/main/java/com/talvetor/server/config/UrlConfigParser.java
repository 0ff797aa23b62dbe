/*
 * Parses an XML stream into UrlData from the trimmed text of the first element named mode,
 * debugUrl and releaseUrl, wherever each sits in the tree.
 */
package com.talvetor.server.config;

import com.talvetor.server.entity.UrlData;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads url.xml: &lt;url&gt;&lt;mode/&gt;&lt;debugUrl/&gt;&lt;releaseUrl/&gt;&lt;/url&gt;.
 */
public class UrlConfigParser {

    public static UrlData parse(InputStream in) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        return new UrlData(text(document, "mode"), text(document, "debugUrl"), text(document, "releaseUrl"));
    }

    private static String text(Document document, String tag) {
        // A missing tag makes item(0) return null, so this throws NullPointerException; whitespace
        // around the text is dropped.
        return document.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
