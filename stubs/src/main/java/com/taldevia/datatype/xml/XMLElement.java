// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * An XML element, parsed from its text and written back as text
 */
public class XMLElement {

	private final Element element;

	private XMLElement(final Element anElement) {
		element = anElement;
	}

	public static XMLElement buildXMLElement(final String aText) throws Exception {
		return new XMLElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(aText))).getDocumentElement());
	}

	@Override
	public String toString() {
		try {
			final Transformer aTransformer = TransformerFactory.newInstance().newTransformer();
			aTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			final StringWriter aWriter = new StringWriter();
			aTransformer.transform(new DOMSource(element), new StreamResult(aWriter));
			return aWriter.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
