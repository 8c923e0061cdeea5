/*
 * Parses an XML string and puts the trimmed text of named direct children of the root into a map
 * keyed by those names.
 */
package nd.huayu.gyt.util;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class Xml {
	
	public static Map<String,String> xmlStr2Map(String xml,String[] item){
		
		Map<String, String> map = new HashMap<String,String>();
		
		try {
			SAXReader reader = new SAXReader();
			// 禁止DOCTYPE，防止外部实体注入
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = reader.read(new StringReader(xml));
			Element rootElt = doc.getRootElement();
			for (String val : item) {
				// Null when the root has no such child; a name repeated in item keeps one entry.
				String temp = rootElt.elementTextTrim(val);
				map.put(val, temp);
			}
		} catch (DocumentException | SAXException e) {
			// Parse errors are only logged, so the caller gets an empty map rather than an
			// exception.
			e.printStackTrace();
		}
		return map;
		
	}
	 

}
