/*
 * Callbacks that ApDataParams.parserData calls as it reads a resource: start of document, start
 * and end tags by name, and text.
 */
package com.eltenia.opiumdrycleaners.dataparser;

public interface ISimpleXmlParser{

	void startDoc();
	void endTag(String name);
	void startTag(String name);
	void tagText(String text);
}
